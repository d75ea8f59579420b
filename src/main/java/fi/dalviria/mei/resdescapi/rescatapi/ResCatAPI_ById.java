package fi.dalviria.mei.resdescapi.rescatapi;

/**
 * Placeholder: the catalogue API issue gives it its behaviour.
 */
public class ResCatAPI_ById extends ResCatAPI {
}
