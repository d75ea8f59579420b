/*
 * Wraps one blueprint and answers the capability, basic-information and parameter queries shown
 * here by passing them straight to it, so devices built on the same blueprint give the same
 * answers. It keeps no data of its own besides its name and that blueprint.
 */
package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.List;
import java.util.Set;

/**
 * A device built on a blueprint: its capabilities, settings and basic information are its
 * blueprint's.
 */
public class IndividualDevice extends Device {
	/**
	 * Not checked for null in the constructor; with a null blueprint every delegating method below
	 * throws NullPointerException.
	 */
	private final Blueprint blueprint;

	public IndividualDevice(String name, Blueprint blueprint) {
		super(name);
		this.blueprint = blueprint;
	}

	@Override
	public Type getType() {
		return Type.INDIVIDUAL_DEVICE;
	}

	@Override
	public Blueprint getBlueprint() {
		return blueprint;
	}

	@Override
	public Set<Capability> getCapabilities() {
		return blueprint.getCapabilities();
	}

	@Override
	public ParameterObjectValue getBasicInformation() {
		return blueprint.getBasicInformation();
	}

	@Override
	public Set<ParameterValue> getParameterValuesForCapability(Capability capability) {
		return blueprint.getParameterValuesForCapability(capability);
	}

	@Override
	public Set<String> getCapabilityParameterObjectProperties(Capability capability) {
		return blueprint.getCapabilityParameterObjectProperties(capability);
	}

	@Override
	public List<ParameterObjectValue> getParameterObjectValue(Capability capability, String property) {
		return blueprint.getParameterObjectValue(capability, property);
	}
}
