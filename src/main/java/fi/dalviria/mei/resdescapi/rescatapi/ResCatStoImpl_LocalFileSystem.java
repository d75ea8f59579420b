/*
 * Keeps ARDs and RDs as JAXB-mapped XML files in two folders and mirrors them in two maps sorted
 * by id. Every search, lookup and count reads only those maps. updateRegister rebuilds both maps
 * from disk; until it runs after the folders are set, the maps hold only what was pushed. Searches
 * walk every held document, pick the entry list for a domain and match one field of each entry.
 * They return infos keyed ardId/domain/entryId, or ardId/profileId/domain/entryId for profile
 * hits. One JAXB context, built on first use, is shared by all instances.
 */
package fi.dalviria.mei.resdescapi.rescatapi;

import fi.dalviria.mei.resdescapi.exception.ARDAlreadyExistException;
import fi.dalviria.mei.resdescapi.exception.ARDNotExistException;
import fi.dalviria.mei.resdescapi.exception.ProfileNotExistException;
import fi.dalviria.mei.resdescapi.exception.RDAlreadyExistException;
import fi.dalviria.mei.resdescapi.exception.RDNotExistException;
import fi.dalviria.mei.resdescapi.exception.UserAuthorisationException;
import fi.dalviria.mei.resdescapi.exception.UserHasNotRightsException;
import fi.dalviria.mei.resdescapi.issue.ResCatIssue;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.AbstractResourceDesc;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.CapabilityCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.EntryCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ParameterCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ProfileCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rescatapi.model.ARDAndProfInfo;
import fi.dalviria.mei.resdescapi.rescatapi.model.RDInfo;
import fi.dalviria.mei.resdescapi.util.Util;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Resource catalogue storage on the local file system: one folder of ARDs and one of RDs, each
 * document a file named after its id. The documents are held by id, as read by
 * {@link #updateRegister()} or pushed since.
 */
public class ResCatStoImpl_LocalFileSystem extends ResCatStoImpl implements IResCatConfigureLocal {

	/**
	 * These domain names select the entry list in the entries methods and also appear as path
	 * segments in result keys, as in a1/Capability/c3.
	 */
	private static final String DESCRIPTION = "Description";
	private static final String CATEGORY = "Category";
	private static final String CAPABILITY = "Capability";
	private static final String CAPABILITY_PARAMETER = "CapabilityParameter";
	private static final String INTERFACE = "Interface";
	private static final String PROPERTY = "Property";

	/**
	 * Shared by all instances and created on first use by context().
	 */
	private static JAXBContext context;

	private String folderARD = null;
	private String folderRD = null;
	/**
	 * TreeMap keeps ids sorted, so searches visit documents in id order, and the LinkedHashSet
	 * results keep that order. A document with a null id makes put throw NullPointerException,
	 * which read reports as an issue.
	 */
	private final Map<String, AbstractResourceDesc> ards = new TreeMap<>();
	private final Map<String, ResourceDescription> rds = new TreeMap<>();

	/**
	 * Synchronized so that all threads share one context. The context itself may be shared, but
	 * marshallers and unmarshallers may not, so each use below creates a new one.
	 */
	private static synchronized JAXBContext context() throws JAXBException {
		if (context == null) {
			context = JAXBContext.newInstance(ResourceDescription.class, AbstractResourceDesc.class);
		}
		return context;
	}

	@Override
	public void setFolderLocationForARDs(String folder) {
		folderARD = folder;
	}

	@Override
	public String getFolderLocationForARDs() {
		return folderARD;
	}

	public void setFolderLocationForRDs(String folder) {
		folderRD = folder;
	}

	/**
	 * Reads both folders again. A file that cannot be read becomes an issue and is skipped.
	 */
	@Override
	public void updateRegister() {
		clearIssues();
		read(folderARD, AbstractResourceDesc.class, ards);
		read(folderRD, ResourceDescription.class, rds);
	}

	private <T extends EntryCT> void read(String folder, Class<T> type, Map<String, T> register) {
		// Emptied first, so afterwards the map holds only what this folder yields. A null folder,
		// or a path that listFiles cannot list, leaves it empty.
		register.clear();
		// Only names ending in lower-case .xml are read; a file named r1.XML is ignored.
		File[] files = folder == null ? null : new File(folder).listFiles((dir, name) -> name.endsWith(".xml"));
		if (files == null) {
			return;
		}
		// Sorted by path so the outcome is repeatable. When a.xml and b.xml both hold id r1, b.xml
		// is put last and its document is the one held.
		Arrays.sort(files);
		for (File file: files) {
			try {
				// type.cast throws ClassCastException when the file holds the other document kind;
				// like a parse error, that becomes an issue and the file is skipped.
				T document = type.cast(context().createUnmarshaller().unmarshal(file));
				register.put(document.getId(), document);
			} catch (Exception e) {
				addIssue(new ResCatIssue("Cannot read " + file + ": " + e));
			}
		}
	}

	/**
	 * Produces indented XML; JAXB failures are rethrown as IOException, so callers handle one
	 * checked type.
	 */
	private static String toXML(Object document) throws IOException {
		try {
			Marshaller marshaller = context().createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			StringWriter writer = new StringWriter();
			marshaller.marshal(document, writer);
			return writer.toString();
		} catch (JAXBException e) {
			throw new IOException(e);
		}
	}

	/**
	 * A ClassCastException, raised when the XML holds the other document kind, is wrapped into
	 * IOException as well.
	 */
	private static <T> T fromXML(String content, Class<T> type) throws IOException {
		try {
			return type.cast(context().createUnmarshaller().unmarshal(new StringReader(content)));
		} catch (JAXBException | ClassCastException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes the document to folder/id.xml and holds it.
	 */
	private <T extends EntryCT, E extends Exception> boolean push(T document, String folder, Map<String, T> register,
			boolean overwrite, Function<String, E> alreadyExists) throws UserHasNotRightsException, IOException, E {
		// The checks run in order: writable, then duplicate id, then folder set. The file is
		// written only after all three pass.
		if (!isWritable()) {
			throw new UserHasNotRightsException("Storage " + getResourceCatalogueName() + " is not writable");
		}
		// With overwrite false, an id already held is rejected; with overwrite true, the file is
		// replaced and the held document is swapped for the new one.
		if (!overwrite && register.containsKey(document.getId())) {
			throw alreadyExists.apply(document.getId() + " already exists in " + getResourceCatalogueName());
		}
		if (folder == null) {
			throw new IOException("Storage " + getResourceCatalogueName() + " has no folder for it");
		}
		// Files.writeString writes UTF-8 and truncates an existing file. If it throws, the map is
		// left unchanged, because the put comes after it.
		Files.writeString(Path.of(folder, document.getId() + ".xml"), toXML(document));
		register.put(document.getId(), document);
		return true;
	}

	@Override
	public String getRepositoryReport() {
		// Prints the two folders, the two counts and the issue count, then each issue message on
		// its own line; a folder that is not set prints as null.
		StringBuilder report = new StringBuilder("Resource catalogue storage " + getResourceCatalogueName()
				+ (isWritable() ? " (writable)" : " (read-only)") + "\nARD folder: " + folderARD + "\nRD folder: "
				+ folderRD + "\nARDs: " + ards.size() + "\nRDs: " + rds.size() + "\nIssues: " + getIssues().size() + "\n");
		for (ResCatIssue issue: getIssues()) {
			report.append(issue.getMessage()).append("\n");
		}
		return report.toString();
	}

	@Override
	public int getNumberOfArds() {
		return ards.size();
	}

	/**
	 * Looks profiles up by name, not id. The first profile with that name wins, and a null name
	 * never matches. An unknown ARD id throws ARDNotExistException before any profile is checked.
	 */
	private ProfileCT profile(String ardId, String profileName) throws ARDNotExistException, ProfileNotExistException {
		for (ProfileCT profile: getARDStructureFromStorage(ardId).getProfile()) {
			if (profileName != null && profileName.equals(profile.getName())) {
				return profile;
			}
		}
		throw new ProfileNotExistException("ARD " + ardId + " has no profile " + profileName);
	}

	@Override
	public boolean hasARDAndProfile(String ardId, String profileName) throws ARDNotExistException, ProfileNotExistException {
		// Never returns false: a missing ARD or profile throws instead.
		return profile(ardId, profileName) != null;
	}

	/**
	 * Picks the list of entries that a domain searches within a resource. Capability and
	 * CapabilityParameter both fall to the default, the capability list. A missing general info or
	 * properties element gives an empty list, not null.
	 */
	private static List<? extends EntryCT> entries(ResourceCT resource, String domain) {
		switch (domain) {
		case DESCRIPTION:
			return resource.getGeneralInfo() == null ? List.of() : List.of(resource.getGeneralInfo());
		case CATEGORY:
			return resource.getCategory();
		case INTERFACE:
			return resource.getInterface();
		case PROPERTY:
			return resource.getProperties() == null ? List.of() : resource.getProperties().getProperty();
		default:
			return resource.getCapability();
		}
	}

	/**
	 * Within a profile, the Description domain is the profile entry itself, so a description
	 * search matches profiles on their own field.
	 */
	private static List<? extends EntryCT> entries(ProfileCT profile, String domain) {
		switch (domain) {
		case DESCRIPTION:
			return List.of(profile);
		case CATEGORY:
			return profile.getCategory();
		case INTERFACE:
			return profile.getInterface();
		case PROPERTY:
			return profile.getProperty();
		default:
			return profile.getCapability();
		}
	}

	/**
	 * Any search field other than ID, GUID and NAME reads the description.
	 */
	private static String field(EntryCT entry, EnumSearchField searchField) {
		switch (searchField) {
		case ID:
			return entry.getId();
		case GUID:
			return entry.getGuid();
		case NAME:
			return entry.getName();
		default:
			return entry.getDescription();
		}
	}

	/**
	 * The entry matches when its search field matches the search value; a capability of the
	 * CapabilityParameter domain also needs, for each i, a parameter whose search field matches
	 * parameterNames[i] and whose value matches parameterValues[i].
	 */
	private static boolean matches(EntryCT entry, String domain, String searchValue, List<String> parameterNames,
			List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType) {
		// The entry's own field is tested first; for every domain but CapabilityParameter, that
		// test alone decides.
		if (!Util.matches(searchValue, field(entry, searchField), searchType)) {
			return false;
		}
		if (!CAPABILITY_PARAMETER.equals(domain)) {
			return true;
		}
		// The cast holds because both entries methods map CapabilityParameter to the capability
		// list. Each name/value pair must be met by some parameter; different pairs may be met by
		// different parameters. With names [speed] and values [1.*], a capability with parameter
		// speed=10 passes. Empty lists pass any capability whose own field matched.
		// parameterValues must be at least as long as parameterNames.
		for (int i = 0; i < parameterNames.size(); i++) {
			boolean found = false;
			for (ParameterCT parameter: ((CapabilityCT) entry).getParameter()) {
				// The |= keeps found true once a parameter meets the pair, even if later
				// parameters do not.
				found |= Util.matches(parameterNames.get(i), field(parameter, searchField), searchType)
						&& Util.matches(parameterValues.get(i), parameter.getValue(), searchType);
			}
			if (!found) {
				return false;
			}
		}
		return true;
	}

	private Set<ARDAndProfInfo> viewARDs(String domain, String searchValue, List<String> parameterNames,
			List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType,
			EnumSearchDomainForARD searchDomain) {
		Set<ARDAndProfInfo> infos = new LinkedHashSet<>();
		for (AbstractResourceDesc ard: ards.values()) {
			// Resource entries are searched unless only profiles are wanted, and profile entries
			// unless only the ARD is wanted, so any other domain value searches both.
			if (searchDomain != EnumSearchDomainForARD.PROFILE) {
				for (EntryCT entry: entries(ard.getResource(), domain)) {
					if (matches(entry, domain, searchValue, parameterNames, parameterValues, searchField, searchType)) {
						// Key ardId/domain/entryId, such as a1/Capability/c3, carries no profile;
						// the info's value is the entry's name.
						infos.add(new ARDAndProfInfo(ard.getId(), null, ard.getId() + "/" + domain + "/" + entry.getId(), entry.getName()));
					}
				}
			}
			if (searchDomain != EnumSearchDomainForARD.ARD) {
				for (ProfileCT profile: ard.getProfile()) {
					for (EntryCT entry: entries(profile, domain)) {
						if (matches(entry, domain, searchValue, parameterNames, parameterValues, searchField, searchType)) {
							infos.add(new ARDAndProfInfo(ard.getId(), profile.getName(),
									ard.getId() + "/" + profile.getId() + "/" + domain + "/" + entry.getId(), entry.getName()));
						}
					}
				}
			}
		}
		return infos;
	}

	private Set<RDInfo> viewRDs(String domain, String searchValue, List<String> parameterNames,
			List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType) {
		Set<RDInfo> infos = new LinkedHashSet<>();
		// Every resource of every held RD is searched; keys take the form rdId/domain/entryId.
		for (ResourceDescription rd: rds.values()) {
			for (ResourceCT resource: rd.getResource()) {
				for (EntryCT entry: entries(resource, domain)) {
					if (matches(entry, domain, searchValue, parameterNames, parameterValues, searchField, searchType)) {
						infos.add(new RDInfo(rd.getId(), rd.getId() + "/" + domain + "/" + entry.getId(), entry.getName()));
					}
				}
			}
		}
		return infos;
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Description(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		// Only the CapabilityParameter domain reads the parameter lists, so passing null lists
		// here is never dereferenced.
		return viewARDs(DESCRIPTION, searchValue, null, null, searchField, searchType, searchDomain);
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Category(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		return viewARDs(CATEGORY, searchValue, null, null, searchField, searchType, searchDomain);
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Capability(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		return viewARDs(CAPABILITY, searchValue, null, null, searchField, searchType, searchDomain);
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_CapabilityParameter(String searchValue, List<String> parameterNames, List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		return viewARDs(CAPABILITY_PARAMETER, searchValue, parameterNames, parameterValues, searchField, searchType, searchDomain);
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Interface(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		return viewARDs(INTERFACE, searchValue, null, null, searchField, searchType, searchDomain);
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Property(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		return viewARDs(PROPERTY, searchValue, null, null, searchField, searchType, searchDomain);
	}

	@Override
	public AbstractResourceDesc getARDStructureFromStorage(String ardId) throws ARDNotExistException {
		// Tested with containsKey so an unknown id throws ARDNotExistException; a null id makes
		// the TreeMap throw NullPointerException. The held object itself is returned.
		if (!ards.containsKey(ardId)) {
			throw new ARDNotExistException("ARD " + ardId + " does not exist in " + getResourceCatalogueName());
		}
		return ards.get(ardId);
	}

	@Override
	public boolean pushARDContentToStorage(String userId, String content, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		// The content is parsed first, so malformed XML or non-ARD content fails with IOException
		// before the rights and duplicate checks.
		return pushARDStructureToStorage(fromXML(content, AbstractResourceDesc.class), userId, overwrite);
	}

	@Override
	public boolean pushARDStructureToStorage(AbstractResourceDesc ard, String userId, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		return push(ard, folderARD, ards, overwrite, ARDAlreadyExistException::new);
	}

	/**
	 * A new RD with one copy of the ARD's resource, whose capabilities with the id of a capability
	 * of the profile are replaced by copies of the profile's; the storage's own objects are not handed out.
	 */
	@Override
	public ResourceDescription getRDSkeleton_ARDandProfile(String ardId, String profileName) throws ARDNotExistException, ProfileNotExistException, IOException {
		// The profile's position in the held ARD is reused in the copy. The XML round trip yields
		// a separate deep copy, so the capability swaps below leave the held ARD untouched.
		int index = getARDStructureFromStorage(ardId).getProfile().indexOf(profile(ardId, profileName));
		AbstractResourceDesc copy = fromXML(toXML(getARDStructureFromStorage(ardId)), AbstractResourceDesc.class);
		ProfileCT profile = copy.getProfile().get(index);
		ResourceCT resource = copy.getResource();
		List<CapabilityCT> capabilities = resource.getCapability();
		for (CapabilityCT profileCapability: profile.getCapability()) {
			for (int i = 0; i < capabilities.size(); i++) {
				// Profile capabilities with a null id are skipped. With resource capabilities [c1,
				// c2] and profile capability c2, the result is [c1, the profile's c2]. A profile
				// capability matching several resource ids replaces each of them with the same
				// object.
				if (profileCapability.getId() != null && profileCapability.getId().equals(capabilities.get(i).getId())) {
					capabilities.set(i, profileCapability);
				}
			}
		}
		ResourceDescription rd = new ResourceDescription();
		// No id is set on the new RD here; the copied resource keeps the ARD's own categories,
		// interfaces and properties.
		rd.getResource().add(resource);
		return rd;
	}

	@Override
	public int getNumberOfRds() {
		return rds.size();
	}

	@Override
	public boolean hasRD(String rdId) {
		// Answers false for an unknown id, whereas getRDStructureFromStorage throws
		// RDNotExistException.
		return rds.containsKey(rdId);
	}

	@Override
	public Set<RDInfo> viewRDs_Description(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		return viewRDs(DESCRIPTION, SearchValue, null, null, searchField, searchType);
	}

	@Override
	public Set<RDInfo> viewRDs_Category(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		return viewRDs(CATEGORY, SearchValue, null, null, searchField, searchType);
	}

	@Override
	public Set<RDInfo> viewRDs_Capability(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		return viewRDs(CAPABILITY, SearchValue, null, null, searchField, searchType);
	}

	@Override
	public Set<RDInfo> viewRDs_CapabilityParameter(String SearchValue, List<String> parameterNames, List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType) {
		return viewRDs(CAPABILITY_PARAMETER, SearchValue, parameterNames, parameterValues, searchField, searchType);
	}

	@Override
	public Set<RDInfo> viewRDs_Interface(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		return viewRDs(INTERFACE, SearchValue, null, null, searchField, searchType);
	}

	@Override
	public Set<RDInfo> viewRDs_Property(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		return viewRDs(PROPERTY, SearchValue, null, null, searchField, searchType);
	}

	@Override
	public ResourceDescription getRDStructureFromStorage(String rdId) throws RDNotExistException {
		if (!rds.containsKey(rdId)) {
			throw new RDNotExistException("RD " + rdId + " does not exist in " + getResourceCatalogueName());
		}
		return rds.get(rdId);
	}

	@Override
	public boolean pushRDContentToStorage(String rdId, String content, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		ResourceDescription rd = fromXML(content, ResourceDescription.class);
		// The rdId argument overrides any id in the content, so it names the file and the map key;
		// the user id passed on is null.
		rd.setId(rdId);
		return pushRDStructureToStorage(rd, null, overwrite);
	}

	@Override
	public boolean pushRDStructureToStorage(ResourceDescription rd, String userId, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		// Same path as ARDs, but with the RD folder and map, and RDAlreadyExistException for a
		// duplicate id.
		return push(rd, folderRD, rds, overwrite, RDAlreadyExistException::new);
	}
}
