package fi.dalviria.mei.capabilityQueryLib;

import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.capabilityQueryLib.model.Capability;
import fi.dalviria.mei.capabilityQueryLib.model.DeviceCombination;
import fi.dalviria.mei.capabilityQueryLib.model.IndividualDevice;
import fi.dalviria.mei.capabilityQueryLib.model.Parameter;
import fi.dalviria.mei.capabilityQueryLib.model.ProcessTaxonomyModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.apache.jena.query.ResultSet;
import org.apache.jena.rdf.model.Model;

/**
 * Placeholder: the build needs these members; the capability and device issues give them their
 * behaviour.
 */
public class Client {

	public Client() {
		throw new UnsupportedOperationException();
	}

	public Client(String file) {
		throw new UnsupportedOperationException();
	}

	public static class CombinedCapabilityInfo {
		public Capability getCombinedCapability() {
			throw new UnsupportedOperationException();
		}

		public List<Capability> getProducedBy() {
			throw new UnsupportedOperationException();
		}
	}

	public Model getOntology() {
		throw new UnsupportedOperationException();
	}

	public ResultSet executeQuery(String file) throws IOException {
		throw new UnsupportedOperationException();
	}

	public List<Capability> getCapabilities() {
		throw new UnsupportedOperationException();
	}

	public Capability getCapability(String name) {
		throw new UnsupportedOperationException();
	}

	public Parameter getParameter(String name) {
		throw new UnsupportedOperationException();
	}

	public List<CombinedCapabilityInfo> getCombinedCapabilities(List<Capability> capabilities) {
		throw new UnsupportedOperationException();
	}

	public List<String> viewParameters(String capabilityName) {
		throw new UnsupportedOperationException();
	}

	public ProcessTaxonomyModel getProcessTaxonomyModel() {
		throw new UnsupportedOperationException();
	}

	public List<String> getBlueprints() {
		throw new UnsupportedOperationException();
	}

	public Blueprint getBlueprint(String name) {
		throw new UnsupportedOperationException();
	}

	public List<String> getDevicesForBlueprint(String name) {
		throw new UnsupportedOperationException();
	}

	public List<String> getIndividualDevices() {
		throw new UnsupportedOperationException();
	}

	public IndividualDevice getIndividualDevice(String name) {
		throw new UnsupportedOperationException();
	}

	public List<String> getDeviceCombinations() {
		throw new UnsupportedOperationException();
	}

	public List<String> getHighestLevelDeviceCombinations() {
		throw new UnsupportedOperationException();
	}

	public DeviceCombination getDeviceCombination(String name) {
		throw new UnsupportedOperationException();
	}

	public List<String> getBlueprintsByCapability(Capability capability) {
		throw new UnsupportedOperationException();
	}

	public List<String> getIndividualDevicesByCapability(Capability capability) {
		throw new UnsupportedOperationException();
	}

	public List<String> getDeviceCombinationsByCapability(Capability capability) {
		throw new UnsupportedOperationException();
	}

	public List<Capability> getSimpleCapabilitiesForDeviceCombination(String name) {
		throw new UnsupportedOperationException();
	}

	public void saveCombinedCapabilities(DeviceCombination combination, String file) throws FileNotFoundException {
		throw new UnsupportedOperationException();
	}

	public void saveAllDeviceCombinations(String file, String lang) throws FileNotFoundException {
		throw new UnsupportedOperationException();
	}

	public List<Set<String>> getCombinationPossibilitiesForCapability(Capability capability) {
		throw new UnsupportedOperationException();
	}
}
