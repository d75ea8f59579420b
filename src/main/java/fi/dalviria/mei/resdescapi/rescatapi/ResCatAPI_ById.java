package fi.dalviria.mei.resdescapi.rescatapi;

/**
 * The catalogue API whose queries are matched against the entries' ids.
 */
public class ResCatAPI_ById extends ResCatAPI {

	public ResCatAPI_ById() {
		// Queries are regular expressions matched against each entry's id.
		super(ResCatStorageInterface.EnumSearchField.ID);
	}
}
