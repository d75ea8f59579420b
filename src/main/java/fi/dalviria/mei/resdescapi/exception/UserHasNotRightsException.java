/*
 * Thrown when a push targets a storage that is not writable.
 */
package fi.dalviria.mei.resdescapi.exception;

public class UserHasNotRightsException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserHasNotRightsException(String message) {
		super(message);
	}
}
