package fi.dalviria.mei.resdescapi.util;

public class Util {

	/**
	 * How a search value is compared with a text: EXACT when equal, REGEX when the search value,
	 * as a regular expression, matches the whole text.
	 */
	public enum EnumSearchType {
		EXACT,
		REGEX
	}

	/**
	 * @return true, if the text matches the search value by the search type. A null text never
	 *         matches.
	 */
	public static boolean matches(String searchValue, String text, EnumSearchType searchType) {
		// A null search value never matches either.
		if (text == null || searchValue == null) {
			return false;
		}
		if (searchType == EnumSearchType.REGEX) {
			// The whole text must match: "ab.*" matches "abc", "b" does not.
			return text.matches(searchValue);
		}
		return text.equals(searchValue);
	}
}
