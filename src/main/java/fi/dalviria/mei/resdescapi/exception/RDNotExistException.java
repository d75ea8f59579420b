/*
 * Thrown when no stored RD has the requested id.
 */
package fi.dalviria.mei.resdescapi.exception;

public class RDNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public RDNotExistException(String message) {
		super(message);
	}
}
