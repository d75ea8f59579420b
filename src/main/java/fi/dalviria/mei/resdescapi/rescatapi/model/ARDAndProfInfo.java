package fi.dalviria.mei.resdescapi.rescatapi.model;

import java.util.Objects;

/**
 * One entry of an ARD or of one of its profiles found by a search: the ARD's id, the profile's
 * name (null for the ARD itself), the key of the entry (ardId/[profileId/]domain/entryId) and
 * its value (the entry's name).
 */
public class ARDAndProfInfo {

	private final String ardId;
	private final String profileName;
	private final String key;
	private final String value;

	public ARDAndProfInfo(String ardId, String profileName, String key, String value) {
		this.ardId = ardId;
		this.profileName = profileName;
		this.key = key;
		this.value = value;
	}

	public String getArdId() {
		return ardId;
	}

	public String getProfileName() {
		return profileName;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Equality and the hash use all four fields; Objects.equals lets a null profile name (the
	 * ARD's own entry) equal only another null.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(ardId, profileName, key, value);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ARDAndProfInfo)) return false;
		ARDAndProfInfo other = (ARDAndProfInfo) obj;
		return Objects.equals(ardId, other.ardId) && Objects.equals(profileName, other.profileName)
				&& Objects.equals(key, other.key) && Objects.equals(value, other.value);
	}

	/**
	 * Only key and value are printed; the ARD id is already the first part of the key.
	 */
	@Override
	public String toString() {
		return key + "=" + value;
	}
}
