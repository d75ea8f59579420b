/*
 * Describes a structured parameter by name: the parameters it groups with their cardinality
 * bounds, the child objects under it and the predefined values it can take. The three lists start
 * empty and the getters return the lists themselves, so callers fill the object by adding to what
 * they get back.
 */
package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A structured parameter: its own parameters, its child objects (alternatives) and its value
 * alternatives.
 */
public class ParameterObject {
	private final String name;
	private String description = "";
	private final List<ParameterAssociation<Parameter>> parameterAssociations = new ArrayList<>();
	private final List<ParameterObject> children = new ArrayList<>();
	private final List<ParameterObjectValue> valueAlternatives = new ArrayList<>();

	public ParameterObject(String name) {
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

	public List<ParameterAssociation<Parameter>> getParameterAssociations() {
		return parameterAssociations;
	}

	public List<ParameterObject> getChildren() {
		return children;
	}

	public List<ParameterObjectValue> getValueAlternatives() {
		return valueAlternatives;
	}

	@Override
	public String toString() {
		return name;
	}
}
