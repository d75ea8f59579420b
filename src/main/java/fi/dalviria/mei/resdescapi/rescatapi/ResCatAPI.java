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

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The catalogue API over one storage. Placeholder for now except the storage and the RD by id:
 * the catalogue API issue gives the other members their behaviour.
 */
public abstract class ResCatAPI implements ResCatAPIInterface {

	private ResCatStoImpl storage = null;

	/**
	 * Sets the storage that the calls go to.
	 */
	public void setResCatStoHandler(ResCatStoImpl storage) {
		this.storage = storage;
	}

	@Override
	public int getNumberOfArds() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewARD_Description(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewARD_Capability(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewARD_CapabilityParameter(String cid, List<String> query1, List<String> query2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewARD_Category(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewARD_Interface(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewARD_Property(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewProfile_ARDandCapability(String cid, String query) throws ARDNotExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewProfile_ARDandCapabilityParameter(String profCid, String query, List<String> capCid, List<String> paramCid) throws ARDNotExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Capability(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_CapabilityParameter(String query0, List<String> query1, List<String> query2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Category(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Interface(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, ARDAndProfInfo> viewProfile_Property(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public AbstractResourceDesc getARDStructure_ARDId(String id) throws ARDNotExistException, IOException, Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean setARDStructure(AbstractResourceDesc curArd, boolean override) throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean setARDStructure(AbstractResourceDesc curArd, String userEmail, boolean override) throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResourceDescription getRDSkeleton_ARDandProfile(String ardId, String profId) throws ARDNotExistException, ProfileNotExistException, IOException, Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getNumberOfRds() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewRD_Description(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewRD_Capability(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewRD_CapabilityParameter(String cid, List<String> query1, List<String> query2) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewRD_Category(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewRD_Interface(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Map<String, String> viewRD_Property(String query) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResourceDescription getRDStructure_EmptyTemplate() throws RDNotExistException, IOException, Exception {
		throw new UnsupportedOperationException();
	}

	@Override
	public ResourceDescription getRDStructure_RDId(String rdId) throws RDNotExistException, IOException, Exception {
		return storage.getRDStructureFromStorage(rdId);
	}

	@Override
	public boolean setRDStructure(ResourceDescription curRd, boolean override) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean setRDStructure(ResourceDescription curRd, String user, boolean override) throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException {
		throw new UnsupportedOperationException();
	}
}
