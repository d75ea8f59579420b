package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A capability of the ontology. A combined capability has inputs; each input is satisfied by
 * any one of its outputs.
 */
public class Capability {
	private final String name;
	private String description = "";
	private final List<CapabilityAssociation> inputs = new ArrayList<>();
	/**
	 * Filled only by other capabilities' addInput. This is the reverse link from an output to the
	 * inputs it satisfies.
	 */
	private final List<CapabilityAssociation> outputs = new ArrayList<>();
	private final List<ParameterAssociation<Parameter>> parameterAssociations = new ArrayList<>();
	private final Map<String, ParameterAssociation<ParameterObject>> parameterObjectAssociations = new LinkedHashMap<>();

	public Capability(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the inputs of this combined capability
	 */
	public List<CapabilityAssociation> getInputs() {
		// Empty for a simple capability. Adding to this list directly skips the reverse links that
		// addInput makes.
		return inputs;
	}

	/**
	 * @return the associations in which this capability is an output, that is, the inputs of the
	 *         combined capabilities that it feeds
	 */
	public List<CapabilityAssociation> getOutputs() {
		return outputs;
	}

	/**
	 * Adds an input to this capability and records the association at each of its outputs.
	 */
	public void addInput(CapabilityAssociation association) {
		inputs.add(association);
		for (Capability output: association.getOutputs()) {
			// Writes the other capability's private list. Reverse links exist only for
			// associations passed through here.
			output.outputs.add(association);
		}
	}

	public List<ParameterAssociation<Parameter>> getParameterAssociationsForParameters() {
		return parameterAssociations;
	}

	public void addParameterAssociation(ParameterAssociation<Parameter> association) {
		parameterAssociations.add(association);
	}

	public Set<String> getParameterObjectProperties() {
		// A live view, in insertion order.
		return parameterObjectAssociations.keySet();
	}

	public ParameterAssociation<ParameterObject> getParameterAssociation(String property) {
		return parameterObjectAssociations.get(property);
	}

	public void addParameterObjectAssociation(String property, ParameterAssociation<ParameterObject> association) {
		// One association per property; a second put replaces the first.
		parameterObjectAssociations.put(property, association);
	}

	@Override
	public String toString() {
		return name;
	}
}
