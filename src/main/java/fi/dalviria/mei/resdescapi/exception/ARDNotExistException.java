/*
 * Thrown when no stored ARD has the id or the profile.
 */
package fi.dalviria.mei.resdescapi.exception;

public class ARDNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public ARDNotExistException(String message) {
		super(message);
	}
}
