/*
 * Describes one named parameter: a fixed name, plus a description, type, unit and optional list of
 * allowed values that can be changed later, with the name used as its string form.
 */
package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.List;

public class Parameter {
	private final String name;
	private String description = "";
	private String type;
	private String unit;
	private List<String> valueAlternatives;

	public Parameter(String name) {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @return the value alternatives, or null when there are none
	 */
	public List<String> getValueAlternatives() {
		return valueAlternatives;
	}

	public void setValueAlternatives(List<String> valueAlternatives) {
		// An empty list is stored as null, so callers test only for null to find that there are no
		// alternatives; a null argument throws NullPointerException here.
		this.valueAlternatives = valueAlternatives.isEmpty() ? null : valueAlternatives;
	}

	@Override
	public String toString() {
		return name;
	}
}
