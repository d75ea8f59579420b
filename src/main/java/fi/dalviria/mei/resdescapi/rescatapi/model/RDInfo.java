package fi.dalviria.mei.resdescapi.rescatapi.model;

import java.util.Objects;

/**
 * One entry of an RD found by a search: the RD's id, the key of the entry
 * (rdId/domain/entryId) and its value (the entry's name).
 */
public class RDInfo {

	private final String rdId;
	private final String key;
	private final String value;

	public RDInfo(String rdId, String key, String value) {
		this.rdId = rdId;
		this.key = key;
		this.value = value;
	}

	public String getRdId() {
		return rdId;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Hashes the same three fields that equals compares, so equal entries get equal hashes.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(rdId, key, value);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RDInfo)) return false;
		RDInfo other = (RDInfo) obj;
		return Objects.equals(rdId, other.rdId) && Objects.equals(key, other.key) && Objects.equals(value, other.value);
	}

	/**
	 * The RD id is not printed separately; it is the first part of the key.
	 */
	@Override
	public String toString() {
		return key + "=" + value;
	}
}
