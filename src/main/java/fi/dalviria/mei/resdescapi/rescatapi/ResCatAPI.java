/*
 * Implements the catalogue API by forwarding each call to one storage object and reshaping its
 * result sets into maps. All ARD and RD searches use regex matching on the subclass's search field
 * and differ only in domain. ARD searches are limited either to the ARD's own resource or to its
 * profiles. Profile-scoped lookups first resolve the profile to a key prefix and then keep only
 * the results under that prefix. The storage must be set before any method that uses it; until
 * then those methods throw NullPointerException.
 */
package fi.dalviria.mei.resdescapi.rescatapi;

import fi.dalviria.mei.resdescapi.exception.ARDAlreadyExistException;
import fi.dalviria.mei.resdescapi.exception.ARDNotExistException;
import fi.dalviria.mei.resdescapi.exception.ProfileNotExistException;
import fi.dalviria.mei.resdescapi.exception.RDAlreadyExistException;
import fi.dalviria.mei.resdescapi.exception.RDNotExistException;
import fi.dalviria.mei.resdescapi.exception.UserAuthorisationException;
import fi.dalviria.mei.resdescapi.exception.UserHasNotRightsException;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.AbstractResourceDesc;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.GeneralInfoCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ProfileCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.PropertiesForRDCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStorageInterface.EnumSearchDomainForARD;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStorageInterface.EnumSearchField;
import fi.dalviria.mei.resdescapi.rescatapi.model.ARDAndProfInfo;
import fi.dalviria.mei.resdescapi.rescatapi.model.RDInfo;
import fi.dalviria.mei.resdescapi.util.Util.EnumSearchType;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The catalogue API over one storage, set by {@link #setResCatStoHandler(ResCatStoImpl)}. The
 * queries are regular expressions matched against the search field that the subclass gives.
 */
public abstract class ResCatAPI implements ResCatAPIInterface {

	/**
	 * Null until setResCatStoHandler is called.
	 */
	private ResCatStoImpl storage = null;
	/**
	 * Fixed by the subclass; decides which field of each entry the regex queries are matched
	 * against.
	 */
	private final EnumSearchField searchField;

	protected ResCatAPI(EnumSearchField searchField) {
		this.searchField = searchField;
	}

	/**
	 * Sets the storage that the calls go to.
	 */
	public void setResCatStoHandler(ResCatStoImpl storage) {
		this.storage = storage;
	}

	/**
	 * Maps each result's key to its value. The LinkedHashMap keeps the iteration order of the
	 * result set, and a later result with an equal key replaces the earlier value.
	 */
	private static Map<String, String> ardValues(Set<ARDAndProfInfo> infos) {
		Map<String, String> values = new LinkedHashMap<>();
		infos.forEach(info -> values.put(info.getKey(), info.getValue()));
		return values;
	}

	/**
	 * Same shape as ardValues, for RD results.
	 */
	private static Map<String, String> rdValues(Set<RDInfo> infos) {
		Map<String, String> values = new LinkedHashMap<>();
		infos.forEach(info -> values.put(info.getKey(), info.getValue()));
		return values;
	}

	/**
	 * Keeps the whole info object for each key, so callers can still read its ARD id and other
	 * fields, not only its value.
	 */
	private static Map<String, ARDAndProfInfo> profileInfos(Set<ARDAndProfInfo> infos) {
		Map<String, ARDAndProfInfo> values = new LinkedHashMap<>();
		infos.forEach(info -> values.put(info.getKey(), info));
		return values;
	}

	/**
	 * @return the key prefix of the entries of the profile with the id
	 * @throws ARDNotExistException when no ARD has that profile
	 */
	private String profileKey(String profileId) throws ARDNotExistException {
		// Looks the profile up by exact id in the profile domain of all held ARDs. In the local
		// file-system storage, the Description domain of a profile is the profile itself, so this
		// matches the profile's own id. When several ARDs hold a profile with that id, the first
		// result in iteration order decides the ARD.
		Set<ARDAndProfInfo> profiles = storage.viewARDAndProfiles_Description(profileId, EnumSearchField.ID,
				EnumSearchType.EXACT, EnumSearchDomainForARD.PROFILE);
		if (profiles.isEmpty()) {
			throw new ARDNotExistException("No ARD has the profile " + profileId);
		}
		// With ARD a1 holding profile p1, the prefix is a1/p1/. This matches the keys that the
		// local file-system storage builds for that profile's entries, such as
		// a1/p1/Capability/c3.
		return profiles.iterator().next().getArdId() + "/" + profileId + "/";
	}

	/**
	 * Adds the results whose key starts with the prefix into the given map and returns that map,
	 * so several searches can accumulate into one. The trailing slash of the prefix keeps a1/p1/
	 * from matching keys of profile a1/p10/.
	 */
	private static Map<String, String> inProfile(String profileKey, Set<ARDAndProfInfo> infos, Map<String, String> values) {
		for (ARDAndProfInfo info: infos) {
			if (info.getKey().startsWith(profileKey)) {
				values.put(info.getKey(), info.getValue());
			}
		}
		return values;
	}

	@Override
	public int getNumberOfArds() {
		return storage.getNumberOfArds();
	}

	@Override
	public Map<String, String> viewARD_Description(String query) {
		return ardValues(storage.viewARDAndProfiles_Description(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.ARD));
	}

	@Override
	public Map<String, String> viewARD_Capability(String query) {
		return ardValues(storage.viewARDAndProfiles_Capability(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.ARD));
	}

	@Override
	public Map<String, String> viewARD_CapabilityParameter(String cid, List<String> parameterNames, List<String> parameterValues) {
		return ardValues(storage.viewARDAndProfiles_CapabilityParameter(cid, parameterNames, parameterValues, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.ARD));
	}

	@Override
	public Map<String, String> viewARD_Category(String query) {
		return ardValues(storage.viewARDAndProfiles_Category(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.ARD));
	}

	@Override
	public Map<String, String> viewARD_Interface(String query) {
		return ardValues(storage.viewARDAndProfiles_Interface(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.ARD));
	}

	@Override
	public Map<String, String> viewARD_Property(String query) {
		return ardValues(storage.viewARDAndProfiles_Property(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.ARD));
	}

	@Override
	public Map<String, String> viewProfile_ARDandCapability(String cid, String query) throws ARDNotExistException {
		// An unknown profile id throws before any search. The capability regex is run across the
		// profiles of all ARDs, and the hits are then narrowed to this profile by key prefix.
		return inProfile(profileKey(cid), storage.viewARDAndProfiles_Capability(query, searchField,
				EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE), new LinkedHashMap<>());
	}

	/**
	 * In the profile, capability capCid[i] whose parameter paramCid[i] has a value that matches
	 * the query.
	 */
	@Override
	public Map<String, String> viewProfile_ARDandCapabilityParameter(String profCid, String query, List<String> capCid, List<String> paramCid) throws ARDNotExistException {
		// Resolved once, before the loop, so an unknown profile fails before any search runs.
		String profileKey = profileKey(profCid);
		Map<String, String> values = new LinkedHashMap<>();
		// The lists are walked in parallel: capability capCid[i] is searched with the single
		// parameter paramCid[i] and the shared value regex. paramCid must be at least as long as
		// capCid, or get(i) throws IndexOutOfBoundsException. A null query or null paramCid
		// element makes List.of throw NullPointerException. Hits from all pairs merge into one
		// map, so a capability matched by two pairs appears once.
		for (int i = 0; i < capCid.size(); i++) {
			inProfile(profileKey, storage.viewARDAndProfiles_CapabilityParameter(capCid.get(i), List.of(paramCid.get(i)),
					List.of(query), searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE), values);
		}
		return values;
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Capability(String query) {
		// The profile searches return the whole info objects, so the caller can read the ARD each
		// hit belongs to.
		return profileInfos(storage.viewARDAndProfiles_Capability(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE));
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_CapabilityParameter(String cid, List<String> parameterNames, List<String> parameterValues) {
		return profileInfos(storage.viewARDAndProfiles_CapabilityParameter(cid, parameterNames, parameterValues, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE));
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Category(String query) {
		return profileInfos(storage.viewARDAndProfiles_Category(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE));
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Interface(String query) {
		return profileInfos(storage.viewARDAndProfiles_Interface(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE));
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Property(String query) {
		return profileInfos(storage.viewARDAndProfiles_Property(query, searchField, EnumSearchType.REGEX, EnumSearchDomainForARD.PROFILE));
	}

	@Override
	public AbstractResourceDesc getARDStructure_ARDId(String id) throws ARDNotExistException, IOException, Exception {
		// Returns the storage's own result; the local file-system storage hands back the object it
		// holds, not a copy.
		return storage.getARDStructureFromStorage(id);
	}

	@Override
	public boolean setARDStructure(AbstractResourceDesc curArd, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		// This overload passes a null user id to the storage.
		return storage.pushARDStructureToStorage(curArd, null, override);
	}

	@Override
	public boolean setARDStructure(AbstractResourceDesc curArd, String userEmail, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		return storage.pushARDStructureToStorage(curArd, userEmail, override);
	}

	@Override
	public ResourceDescription getRDSkeleton_ARDandProfile(String ardId, String profId)
			throws ARDNotExistException, ProfileNotExistException, IOException, Exception {
		// Resolves the profile id to its name, because the storage looks profiles up by name. A
		// null profId never matches and ends in ProfileNotExistException. If two profiles share
		// the id, the first one's name is used.
		for (ProfileCT profile: storage.getARDStructureFromStorage(ardId).getProfile()) {
			if (profId != null && profId.equals(profile.getId())) {
				return storage.getRDSkeleton_ARDandProfile(ardId, profile.getName());
			}
		}
		throw new ProfileNotExistException("ARD " + ardId + " has no profile " + profId);
	}

	@Override
	public int getNumberOfRds() {
		return storage.getNumberOfRds();
	}

	@Override
	public Map<String, String> viewRD_Description(String query) {
		// RDs have no profiles, so the RD searches take no domain limit.
		return rdValues(storage.viewRDs_Description(query, searchField, EnumSearchType.REGEX));
	}

	@Override
	public Map<String, String> viewRD_Capability(String query) {
		return rdValues(storage.viewRDs_Capability(query, searchField, EnumSearchType.REGEX));
	}

	@Override
	public Map<String, String> viewRD_CapabilityParameter(String cid, List<String> parameterNames, List<String> parameterValues) {
		return rdValues(storage.viewRDs_CapabilityParameter(cid, parameterNames, parameterValues, searchField, EnumSearchType.REGEX));
	}

	@Override
	public Map<String, String> viewRD_Category(String query) {
		return rdValues(storage.viewRDs_Category(query, searchField, EnumSearchType.REGEX));
	}

	@Override
	public Map<String, String> viewRD_Interface(String query) {
		return rdValues(storage.viewRDs_Interface(query, searchField, EnumSearchType.REGEX));
	}

	@Override
	public Map<String, String> viewRD_Property(String query) {
		return rdValues(storage.viewRDs_Property(query, searchField, EnumSearchType.REGEX));
	}

	/**
	 * @return a new RD with one resource that holds an empty general info and empty properties
	 */
	@Override
	public ResourceDescription getRDStructure_EmptyTemplate() {
		// Builds a new object on each call and never touches the storage, so it works even before
		// a storage is set.
		ResourceCT resource = new ResourceCT();
		resource.setGeneralInfo(new GeneralInfoCT());
		resource.setProperties(new PropertiesForRDCT());
		ResourceDescription rd = new ResourceDescription();
		rd.getResource().add(resource);
		return rd;
	}

	@Override
	public ResourceDescription getRDStructure_RDId(String rdId) throws RDNotExistException, IOException, Exception {
		return storage.getRDStructureFromStorage(rdId);
	}

	@Override
	public boolean setRDStructure(ResourceDescription curRd, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		// This overload passes a null user id to the storage.
		return storage.pushRDStructureToStorage(curRd, null, override);
	}

	@Override
	public boolean setRDStructure(ResourceDescription curRd, String user, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		return storage.pushRDStructureToStorage(curRd, user, override);
	}
}
