/*
 * Pairs a parameter with one value of any type; neither can change after construction, and neither
 * is checked for null.
 */
package fi.dalviria.mei.capabilityQueryLib.model;

public class ParameterValue {
	private final Parameter parameter;
	private final Object value;

	public ParameterValue(Parameter parameter, Object value) {
		this.parameter = parameter;
		this.value = value;
	}

	public Parameter getParameter() {
		return parameter;
	}

	public Object getValue() {
		return value;
	}
}
