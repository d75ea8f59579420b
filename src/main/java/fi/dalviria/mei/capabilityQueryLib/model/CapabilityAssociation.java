package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.Set;

/**
 * One input of a combined capability: any one of the outputs satisfies it.
 */
public class CapabilityAssociation {
	private final Capability input;
	private final Set<Capability> outputs;

	public CapabilityAssociation(Capability input, Set<Capability> outputs) {
		this.input = input;
		// The set is stored as passed, so later changes by the caller show through.
		this.outputs = outputs;
	}

	/**
	 * @return the combined capability that has this input
	 */
	public Capability getInput() {
		return input;
	}

	/**
	 * @return the alternatives that satisfy this input
	 */
	public Set<Capability> getOutputs() {
		return outputs;
	}
}
