/*
 * Thrown when an ARD id is already stored and overwriting is off.
 */
package fi.dalviria.mei.resdescapi.exception;

public class ARDAlreadyExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public ARDAlreadyExistException(String message) {
		super(message);
	}
}
