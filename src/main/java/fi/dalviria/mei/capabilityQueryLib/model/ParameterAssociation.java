package fi.dalviria.mei.capabilityQueryLib.model;

/**
 * A parameter or parameter object of a capability or parameter object, with its optional
 * cardinality bounds (null when not given).
 */
public class ParameterAssociation<T> {
	private final T parameter;
	private final Integer exactly;
	private final Integer atLeast;
	private final Integer atMost;

	/**
	 * The bounds are not checked against each other. Null means not given, so test before
	 * unboxing.
	 */
	public ParameterAssociation(T parameter, Integer exactly, Integer atLeast, Integer atMost) {
		this.parameter = parameter;
		this.exactly = exactly;
		this.atLeast = atLeast;
		this.atMost = atMost;
	}

	public T getParameter() {
		return parameter;
	}

	public Integer getExactly() {
		return exactly;
	}

	public Integer getAtLeast() {
		return atLeast;
	}

	public Integer getAtMost() {
		return atMost;
	}
}
