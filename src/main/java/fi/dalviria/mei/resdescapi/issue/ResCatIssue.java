package fi.dalviria.mei.resdescapi.issue;

/**
 * Issue met by a resource catalogue storage, such as a file that could not be read.
 */
public class ResCatIssue {

	private final String message;

	/**
	 * Holds the text as given; toString returns it unchanged.
	 */
	public ResCatIssue(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}
}
