/*
 * Thrown when an ARD holds no profile with the requested id or name.
 */
package fi.dalviria.mei.resdescapi.exception;

public class ProfileNotExistException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProfileNotExistException(String message) {
		super(message);
	}
}
