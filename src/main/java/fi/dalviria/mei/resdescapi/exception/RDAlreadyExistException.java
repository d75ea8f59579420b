/*
 * Thrown when an RD id is already stored and overwriting is off.
 */
package fi.dalviria.mei.resdescapi.exception;

public class RDAlreadyExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public RDAlreadyExistException(String message) {
		super(message);
	}
}
