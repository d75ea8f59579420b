/*
 * Checked exception carrying only a message, declared by the storage's push methods.
 */
package fi.dalviria.mei.resdescapi.exception;

public class UserAuthorisationException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserAuthorisationException(String message) {
		super(message);
	}
}
