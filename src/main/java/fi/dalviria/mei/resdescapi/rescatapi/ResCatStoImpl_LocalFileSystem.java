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
 * Placeholder: the build needs these members; the catalogue storage issue gives them their
 * behaviour.
 */
public class ResCatStoImpl_LocalFileSystem extends ResCatStoImpl implements IResCatConfigureLocal {

	@Override
	public void setFolderLocationForARDs(String folder) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getFolderLocationForARDs() {
		throw new UnsupportedOperationException();
	}

	public void setFolderLocationForRDs(String folder) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void updateRegister() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getRepositoryReport() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getNumberOfArds() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasARDAndProfile(String ardId, String profileName) throws ARDNotExistException, ProfileNotExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Description (String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Category (String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Capability(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_CapabilityParameter(String searchValue, List<String> parameterNames, List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Interface(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<ARDAndProfInfo> viewARDAndProfiles_Property(String searchValue, EnumSearchField searchField, Util.EnumSearchType searchType, EnumSearchDomainForARD searchDomain) {
		throw new UnsupportedOperationException();
	}

	@Override
	public AbstractResourceDesc getARDStructureFromStorage(String ardId) throws ARDNotExistException, IOException, Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean pushARDContentToStorage(String userId, String content, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean pushARDStructureToStorage (AbstractResourceDesc ard, String userId, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException,ARDAlreadyExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResourceDescription getRDSkeleton_ARDandProfile(String userId, String profileName) throws ARDNotExistException, ProfileNotExistException, IOException, Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getNumberOfRds() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasRD(String rdId) throws RDNotExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<RDInfo> viewRDs_Description (String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<RDInfo> viewRDs_Category (String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<RDInfo> viewRDs_Capability(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<RDInfo> viewRDs_CapabilityParameter(String SearchValue, List<String> parameterNames, List<String> parameterValues, EnumSearchField searchField, Util.EnumSearchType searchType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<RDInfo> viewRDs_Interface(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Set<RDInfo> viewRDs_Property(String SearchValue, EnumSearchField searchField, Util.EnumSearchType searchType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResourceDescription getRDStructureFromStorage(String rdId) throws RDNotExistException, IOException, Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean pushRDContentToStorage(String rdId, String content, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean pushRDStructureToStorage (ResourceDescription rd, String userId, boolean overwrite) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		throw new UnsupportedOperationException();
	}
}
