/*
 * Holds a device type's capabilities and, per capability, the settings that Client.build() adds:
 * parameter values in a set, and parameter object values in lists keyed by capability and then by
 * property. Insertion-ordered collections keep the order in which build() adds them. The getters
 * hand out the held collections themselves, or empty ones, except getParameterValuesForCapability,
 * which gives null for a capability without values.
 */
package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A device type: its capabilities with their settings and its basic information.
 */
public class Blueprint extends Device {
	private String blueprintType;
	private ParameterObjectValue basicInformation;
	private final Set<Capability> capabilities = new LinkedHashSet<>();
	/**
	 * Capability does not override equals, so these maps are keyed by object identity and need the
	 * client's own instances.
	 */
	private final Map<Capability, Set<ParameterValue>> parameterValues = new LinkedHashMap<>();
	private final Map<Capability, Map<String, List<ParameterObjectValue>>> objectValues = new LinkedHashMap<>();

	public Blueprint(String name) {
		super(name);
	}

	@Override
	public Type getType() {
		return Type.BLUEPRINT;
	}

	public String getBlueprintType() {
		return blueprintType;
	}

	public void setBlueprintType(String blueprintType) {
		this.blueprintType = blueprintType;
	}

	@Override
	public ParameterObjectValue getBasicInformation() {
		return basicInformation;
	}

	public void setBasicInformation(ParameterObjectValue basicInformation) {
		this.basicInformation = basicInformation;
	}

	@Override
	public Set<Capability> getCapabilities() {
		return capabilities;
	}

	public void addCapability(Capability capability) {
		capabilities.add(capability);
	}

	public void addParameterValue(Capability capability, ParameterValue value) {
		// The set is created on the first value for a capability.
		parameterValues.computeIfAbsent(capability, c -> new LinkedHashSet<>()).add(value);
	}

	public void addParameterObjectValue(Capability capability, String property, ParameterObjectValue value) {
		objectValues.computeIfAbsent(capability, c -> new LinkedHashMap<>())
				.computeIfAbsent(property, p -> new ArrayList<>()).add(value);
	}

	@Override
	public Set<ParameterValue> getParameterValuesForCapability(Capability capability) {
		// Null, not an empty set, when the capability has no values.
		return parameterValues.get(capability);
	}

	@Override
	public Set<String> getCapabilityParameterObjectProperties(Capability capability) {
		// Never null; the keys are a view of the inner map.
		return objectValues.getOrDefault(capability, Collections.emptyMap()).keySet();
	}

	@Override
	public List<ParameterObjectValue> getParameterObjectValue(Capability capability, String property) {
		return objectValues.getOrDefault(capability, Collections.emptyMap())
				.getOrDefault(property, Collections.emptyList());
	}
}
