package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of a parameter object: one value for each of its parameters.
 */
public class ParameterObjectValue {
	private final String name;
	/**
	 * Stays null when no object is set; the ontology writer then omits the link.
	 */
	private ParameterObject parameterObject;
	private final List<ParameterValue> values = new ArrayList<>();

	public ParameterObjectValue(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ParameterObject getParameterObject() {
		return parameterObject;
	}

	public void setParameterObject(ParameterObject parameterObject) {
		this.parameterObject = parameterObject;
	}

	public List<ParameterValue> getValues() {
		return values;
	}

	/**
	 * Replaces the value of the parameter, or adds it when the parameter has none yet.
	 */
	public void setValue(Parameter parameter, Object value) {
		for (int i = 0; i < values.size(); i++) {
			// Parameters are matched by identity, not equals, so an equal but distinct instance
			// gets a second entry.
			if (values.get(i).getParameter() == parameter) {
				// Replaced at the same index, so the order of values is kept.
				values.set(i, new ParameterValue(parameter, value));
				return;
			}
		}
		values.add(new ParameterValue(parameter, value));
	}

	@Override
	public String toString() {
		return name;
	}
}
