/*
 * Declares the contract that any resource catalogue store implements, covering two kinds of stored
 * entry: ARDs (returned as AbstractResourceDesc, each with named profiles) and RDs (returned as
 * ResourceDescription). Each kind has a count, an existence check, a family of view methods that
 * search on one field and return summary sets, a getter that returns the full structure, and two
 * push methods. One push method takes raw content and the other takes a built object. Metadata
 * methods expose a catalogue name, a writable flag and a report string.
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
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rescatapi.model.ARDAndProfInfo;
import fi.dalviria.mei.resdescapi.rescatapi.model.RDInfo;
import fi.dalviria.mei.resdescapi.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * This interface should be implemented by any kind of resource catalogues.
 */
public interface ResCatStorageInterface {

	/**
	 * Chooses which attribute of a stored entry the search value is matched against; every
	 * viewARDAndProfiles_ and viewRDs_ method takes one.
	 */
	public enum EnumSearchField {
		ID,
		GUID,
		NAME,
		DESCRIPTION
	}

	/**
	 * Taken only by the ARD view methods, to restrict a search to the ARD itself, to its profiles,
	 * or to either; the RD view methods have no such parameter.
	 */
	public enum EnumSearchDomainForARD {
		ARD,
		PROFILE,
		ANY
	}
	
	// ***** Metadata ******
	public String getResourceCatalogueName();

	public void setResourceCatalogueName(String name);

	public boolean isWritable();

	/**
	 * Writability is mutable state on the catalogue, changed through this setter and read through
	 * isWritable.
	 */
	public void setWritable(boolean writable);

	public String getRepositoryReport();

	// *******************  
	// ***** AbstractResourceDesc related ******
	public int getNumberOfArds();

	/**
	 * Both not-exist exceptions are declared, so a missing ARD or profile may surface as an
	 * exception rather than as a false result.
	 */
	public boolean hasARDAndProfile(String ardId, String profileName) throws ARDNotExistException, ProfileNotExistException;

	/**
	 * The ARD view methods differ only in which part of an entry is searched; each returns
	 * ARDAndProfInfo summaries rather than full structures.
	 */
	public Set<ARDAndProfInfo> viewARDAndProfiles_Description (String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain);

	public Set<ARDAndProfInfo> viewARDAndProfiles_Category (String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain);

	public Set<ARDAndProfInfo> viewARDAndProfiles_Capability(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain);

	/**
	 * Besides the search value, this variant takes parameter names and parameter values as two
	 * separate lists.
	 */
	public Set<ARDAndProfInfo> viewARDAndProfiles_CapabilityParameter(String searchValue, List<String> parameterNames, List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain);

	public Set<ARDAndProfInfo> viewARDAndProfiles_Interface(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain);

	public Set<ARDAndProfInfo> viewARDAndProfiles_Property(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain);

	// getardbyid
	public AbstractResourceDesc getARDStructureFromStorage(String ardId) throws ARDNotExistException, IOException, Exception;

	//TODO should pushARDContentToStorage use AbstractResourceDesc or JsonObject as param?
	public boolean pushARDContentToStorage(String userId, String content, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException;

	/**
	 * Counterpart of pushARDContentToStorage that takes an already built object instead of raw
	 * content; it has the same user id, overwrite flag and declared exceptions.
	 */
	public boolean pushARDStructureToStorage (AbstractResourceDesc ard, String userId, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException,ARDAlreadyExistException;

	/**
	 * This is looked up by ARD id and profile name and returns a ResourceDescription rather than an
	 * ARD. The declared exceptions cover both a missing ARD and a missing profile.
	 */
	public ResourceDescription getRDSkeleton_ARDandProfile(String ardId, String profileName) throws ARDNotExistException, ProfileNotExistException, IOException, Exception;

	// *******************
	// ***** ResourceDescription related ******
	public int getNumberOfRds();
	
	/**
	 * As with hasARDAndProfile, a missing RD may be reported by RDNotExistException instead of a
	 * false return.
	 */
	public boolean hasRD(String rdId) throws RDNotExistException;

	/**
	 * The RD view methods mirror the ARD ones, but they return RDInfo summaries and take no search
	 * domain.
	 */
	public Set<RDInfo> viewRDs_Description (String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType);

	public Set<RDInfo> viewRDs_Category (String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType);

	public Set<RDInfo> viewRDs_Capability(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType);

	public Set<RDInfo> viewRDs_CapabilityParameter(String SearchValue, List<String> parameterNames, List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType);

	public Set<RDInfo> viewRDs_Interface(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType);

	public Set<RDInfo> viewRDs_Property(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType);

	/**
	 * Declares a plain Exception alongside the specific ones, so callers must handle general
	 * failures as well.
	 */
	public ResourceDescription getRDStructureFromStorage(String rdId) throws RDNotExistException, IOException, Exception;

	public boolean pushRDContentToStorage(String rdId, String content, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException;

	/**
	 * The overwrite flag together with RDAlreadyExistException governs what happens when the
	 * description is already stored.
	 */
	public boolean pushRDStructureToStorage (ResourceDescription rd, String userId, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException;

}
