package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A blueprint, an individual device or a device combination.
 */
public abstract class Device {
	public enum Type { BLUEPRINT, INDIVIDUAL_DEVICE, DEVICE_COMBINATION }

	private final String name;
	private String description = "";

	protected Device(String name) {
		this.name = name;
	}

	public abstract Type getType();

	public abstract Set<Capability> getCapabilities();

	public String getName() {
		return name;
	}

	/**
	 * @return the description, never null
	 */
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		// null is stored as "", so getDescription and getDescriptionAsPlainText never meet null.
		this.description = description == null ? "" : description;
	}

	/**
	 * @return the description with its markup tags removed
	 */
	public String getDescriptionAsPlainText() {
		// Removes everything from '<' to the next '>'. A '<' with no '>' after it stays, and
		// entities are left as they are. Example: "<b>Drill</b> 5 mm" gives "Drill 5 mm".
		return description.replaceAll("<[^>]*>", "");
	}

	/**
	 * @return the blueprint of an individual device, null for other devices
	 */
	public Blueprint getBlueprint() {
		return null;
	}

	/**
	 * @return the parts of a device combination, empty for other devices
	 */
	public List<Device> getDevices() {
		return Collections.emptyList();
	}

	public ParameterObjectValue getBasicInformation() {
		return null;
	}

	/**
	 * @return the parameter values set for the capability, or null when there are none
	 */
	public Set<ParameterValue> getParameterValuesForCapability(Capability capability) {
		// Returns null rather than empty, as Blueprint does for a capability without values, so
		// callers must check.
		return null;
	}

	/**
	 * @return the parameter object properties that have values for the capability, never null
	 */
	public Set<String> getCapabilityParameterObjectProperties(Capability capability) {
		return Collections.emptySet();
	}

	public List<ParameterObjectValue> getParameterObjectValue(Capability capability, String property) {
		return Collections.emptyList();
	}

	@Override
	public String toString() {
		return name;
	}
}
