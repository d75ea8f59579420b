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
 * Interface used in the Resource Catalog API. Includes all access methods to
 * Resource Catalog.
 */
public interface ResCatAPIInterface {
	/**
	 * Get number of ARDs from Resource Catalog
	 * 
	 * @return number of ARD in Resource Catalog
	 */
	public int getNumberOfArds();

	/**
	 * Method for searching with a query value for ARD description and get
	 * information in the form of search key and value pair
	 * 
	 * @param query
	 *            string to match in ARD information, matches with regex
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, String> viewARD_Description(String query);

	/**
	 * Service for searching with a query name for ARD capability and get
	 * information in the form of search key and value pair
	 * 
	 * @param query
	 *            string to match in ARD information, matches with regex
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, String> viewARD_Capability(String query);

	/**
	 * Service for searching with a Capability CID and query parameters for
	 * ARD capability parameters and get information in the form of search key
	 * and value pair
	 * 
	 * @param cid
	 *            handle to capability
	 * @param parameterNames
	 *            strings to match in ARD capability parameter information
	 * @param parameterValues
	 *            strings to match in ARD capability parameter information
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, String> viewARD_CapabilityParameter(String cid, List<String> parameterNames, List<String> parameterValues);

	/**
	 * Service for searching with a query value for ARD category and get
	 * information in the form of search key and value pair
	 * 
	 * @param query
	 *            string to match in ARD information, matches with regex
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, String> viewARD_Category(String query);

	/**
	 * Service for searching with a query value for ARD interface and get
	 * information in the form of search key and value pair
	 * 
	 * @param query
	 *            string to match in ARD information, matches with regex
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, String> viewARD_Interface(String query);

	/**
	 * Service for searching with a query name for ARD property and get
	 * information in the form of search key and value pair
	 * 
	 * @param query
	 *            string to match in ARD information, matches with regex
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, String> viewARD_Property(String query);

	/**
	 * Service for searching with profile CID and query parameter value for ARD
	 * and get information in the form of search key and value pair
	 * 
	 * @param cid
	 *            CID handle of Profile
	 * @param query
	 *            string to match in ARD information, matches with regex
	 * @return search results as map instance. Key is parameter based
	 *         identification of the information, value represents ARD
	 *         information.
	 * @throws ARDNotExistException
	 *             Exception when ARD does not exist
	 */
	public Map<String, String> viewProfile_ARDandCapability(String cid, String query) throws ARDNotExistException;
	
	/**
	 * Service for searching with profile CID, capability CID and capability parameter CID 
	 * for ARD parameter value and get information in the form of search key and value pair
	 * 
	 * @param profCid CID handle of Profile
	 * @param query string to match in ARD capability parameter information, matches with regex
	 * @param capCid CID handle for capability
	 * @param paramCid CID handle for capability parameter
	 * @return search results as map instance. Key is parameter based identification of the information, value represents ARD information.
	 * @throws ARDNotExistException
	 *             Exception when ARD does not exist
	 */
	public Map<String, String> viewProfile_ARDandCapabilityParameter(String profCid, String query, List<String> capCid, List<String> paramCid) throws ARDNotExistException;
	
	/**
	 * Get ARD and Profile combination by query from Profile as an capability
	 * inside Profile. Service for searching with a query value for capability
	 * Note, capability id needs to be from ARD, not from Profile. It will, taken from the Profile if
	 * a corresponding capability (defined by human) is defined as connected
	 * from ARD to the Profile
	 * 
	 * @param query value
	 * @return search results as map instance. Key is ARD information based
	 *         identification of the information, value represents ARD and
	 *         Profile information. See {@link ARDAndProfInfo} for details.
	 */
	public Map<String, ARDAndProfInfo> viewProfile_Capability(String query);
	
	/**
	 * Method for searching with a query value for ARD capability parameter and get
	 * information in the form of search key and value pair
	 * 
	 * @param cid handle to capability
	 * @param parameterNames string to match in ARD capability information
	 * @param parameterValues string to match in ARD capability information
	 * @return pairs of keys and values related to the query, pairs are formed as map
	 */
	public Map<String, ARDAndProfInfo> viewProfile_CapabilityParameter(String cid, List<String> parameterNames, List<String> parameterValues);

	/**
	 * Get ARD and Profile combination by query from Profile as an category
	 * inside Profile. Service for searching with a query value for category
	 * Note, catergory id needs to be from ARD, not from Profile. It will, taken from the Profile if
	 * a corresponding catergory (defined by human) is defined as connected
	 * from ARD to the Profile that contains query
	 * 
	 * @param query value
	 * @return search results as map instance. Key is ARD information based
	 *         identification of the information, value represents ARD and
	 *         Profile information. See {@link ARDAndProfInfo} for details.
	 */
	public Map<String, ARDAndProfInfo> viewProfile_Category(String query);

	/**
	 * Get ARD and Profile combination by query from Profile as an interface
	 * inside Profile. Service for searching with a query value for interface.
	 * Note, interface id needs to be from ARD, not from Profile. It will, taken from the Profile if
	 * a corresponding interface (defined by human) is defined as connected
	 * from ARD to the Profile.
	 * 
	 * @param query value
	 * @return search results as map instance. Key is ARD information based
	 *         identification of the information, value represents ARD and
	 *         Profile information. See {@link ARDAndProfInfo} for details.
	 */
	public Map<String, ARDAndProfInfo> viewProfile_Interface(String query);

	/**
	 * Get ARD and Profile combination by query from Profile as an property
	 * inside Profile. Service for searching with a query value for properties.
	 * Note, property id needs to be from ARD, not from Profile. It will, taken from the Profile if
	 * a corresponding property (defined by human) is defined as connected
	 * from ARD to the Profile.
	 * 
	 * @param query value
	 * @return search results as map instance. Key is ARD information based
	 *         identification of the information, value represents ARD and
	 *         Profile information. See {@link ARDAndProfInfo} for details.
	 */
	public Map<String, ARDAndProfInfo> viewProfile_Property(String query);
	
	/**
	 * Gets the full ARD structure which id matches with the search value
	 * 
	 * @param id
	 *            ID of the ARD
	 * @return ARD structure which was found on given value, or the first ARD is
	 *         returned if multiple results were found.
	 * @throws ARDNotExistException
	 *             Exception when ARD does not exist
	 * @throws IOException
	 *             Exception related to input and output of the operation
	 * @throws Exception
	 *             Exception that is caused by a root cause which is not known.
	 */
	public AbstractResourceDesc getARDStructure_ARDId(String id) throws ARDNotExistException, IOException, Exception;
	
	/**
	 * Stores the ARD structure in ARD storage that is accessible for resource
	 * catalogue.
	 * 
	 * @param curArd
	 *            ARD structure to be added
	 * @param override
	 *            is override allowed
	 * @return true, if process was implemented correctly
	 * @throws UserAuthorisationException
	 *             If user has not signed in successfully
	 * @throws UserHasNotRightsException
	 *             If user has not rights to modify the resource catalog
	 * @throws IOException
	 *             Caused by input and output errors from the operation
	 * @throws ARDAlreadyExistException
	 *             If override is not allowed and ARD with same id already exist
	 */
	public boolean setARDStructure(AbstractResourceDesc curArd, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException;

	/**
	 * Stores the ARD structure in ARD storage that is accessible for resource
	 * catalogue.
	 * 
	 * @param curArd
	 *            ARD structure to be added
	 * @param userEmail
	 *            Users email address, used to combine changes to users
	 * @param override
	 *            is override allowed
	 * @return true, if process was implemented correctly
	 * @throws UserAuthorisationException
	 *             If user has not signed in successfully
	 * @throws UserHasNotRightsException
	 *             If user has not rights to modify the resource catalog
	 * @throws IOException
	 *             Caused by input and output errors from the operation
	 * @throws ARDAlreadyExistException
	 *             If override is not allowed and ARD with same id already exist
	 */
	public boolean setARDStructure(AbstractResourceDesc curArd, String userEmail, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, ARDAlreadyExistException;

	
	/**
	 * Generates and builds the RD structure in order to be used by the human
	 * with given ARD (based on IDs of ARD and Profile). Method collects all
	 * information from the ARD and Profile to a neutral structure.
	 * 
	 * @param ardId
	 *            ID of ARD
	 * @param profId
	 *            ID of profile
	 * @return RD skeleton with information from ARD and Profile. Information
	 *         includes basic resource information and capabilities from ARD and
	 *         modified by Profile.
	 * @throws ARDNotExistException
	 *             Exception when ARD does not exist
	 * @throws ProfileNotExistException
	 *             Exception when Profile does not exist
	 * @throws IOException
	 *             Exception related to input and output of the operation
	 * @throws Exception
	 *             If the process encounters another exception.
	 */
	public ResourceDescription getRDSkeleton_ARDandProfile(String ardId, String profId)
			throws ARDNotExistException, ProfileNotExistException, IOException, Exception;
	
	/**
	 * Method for getting number of Resource Description entity registered in
	 * Resource Catalog
	 * 
	 * @return number of Resource Descriptions
	 */
	public int getNumberOfRds();

	/**
	 * Returns information (key-value pairs) in RD description that matches
	 * given regex
	 * 
	 * @param query
	 *            string which matches with the retrieved information
	 * @return information (key-value pairs) based on query in the form of map
	 */
	public Map<String, String> viewRD_Description(String query);

	/**
	 * Returns information (key-value pairs) in RD capability that matches given
	 * regex
	 * 
	 * @param query
	 *            string which matches with the retrieved information
	 * @return information (key-value pairs) based on query in the form of map
	 */
	public Map<String, String> viewRD_Capability(String query);

	/**
	 * Returns information (key-value pairs) in RD capability parameters that
	 * matches given id's and queries
	 * 
	 * @param cid
	 *            capability CID parameter
	 * @param parameterNames
	 *            strings which match with the retrieved information
	 * @param parameterValues
	 *            strings which match with the retrieved information
	 * @return information (key-value pairs) based on query in the form of map
	 */
	public Map<String, String> viewRD_CapabilityParameter(String cid, List<String> parameterNames, List<String> parameterValues);

	/**
	 * Method for getting RD capability associated to category
	 * 
	 * @param query
	 *            string which matches with the retrieved information
	 * @return information (key-value pairs) based on query in the form of map
	 */
	public Map<String, String> viewRD_Category(String query);

	/**
	 * Returns information (key-value pairs) in RD interface that matches given
	 * regex
	 * 
	 * @param query
	 *            string which matches with the retrieved information
	 * @return information (key-value pairs) based on query in the form of map
	 */
	public Map<String, String> viewRD_Interface(String query);

	/**
	 * Returns information (key-value pairs) in RD property that matches given
	 * regex
	 * 
	 * @param query
	 *            string which matches with the retrieved information
	 * @return information (key-value pairs) based on query in the form of map
	 */
	public Map<String, String> viewRD_Property(String query);
	
	/**
	 * Retrieve RD from storage, data is retrieved as empty Resource Description
	 * template
	 * 
	 * @return RD Structure that has empty data
	 * @throws RDNotExistException
	 *             Exception when RD does not exist
	 * @throws IOException
	 *             Exception related to input and output of the operation
	 * @throws Exception
	 *             Exception that is caused by a root cause which is not known.
	 */
	public ResourceDescription getRDStructure_EmptyTemplate() throws RDNotExistException, IOException, Exception;
	
	/**
	 * Retrieve RD from storage based on RD id parameter
	 * 
	 * @param rdId
	 *            ID parameter of RD entity
	 * @return RD Structure that was found
	 * @throws RDNotExistException
	 *             Exception when RD does not exist
	 * @throws IOException
	 *             Exception related to input and output of the operation
	 * @throws Exception
	 *             Exception that is caused by a root cause which is not known.
	 */
	public ResourceDescription getRDStructure_RDId(String rdId) throws RDNotExistException, IOException, Exception;
	
	/**
	 * Store the RD structure in storage handler
	 * 
	 * @param curRd
	 *            RD structure to be saved
	 * @param override
	 *            if true, RD with same id is overwritten
	 * @return true if saving was success, false otherwise
	 * @throws UserAuthorisationException
	 *             If user has not signed in successfully
	 * @throws UserHasNotRightsException
	 *             If user has not rights to modify the resource
	 *             description catalog
	 * @throws IOException
	 *             If defined file was not found or IO exception happened during
	 *             operation
	 * @throws RDAlreadyExistException
	 *             If override is false and RD with same id already exist
	 */
	public boolean setRDStructure(ResourceDescription curRd, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException;
	
	/**
	 * Store the RD structure in storage handler
	 * 
	 * @param curRd
	 *            RD structure to be saved
	 * @param user
	 *            user of the RD
	 * @param override
	 *            if true, RD with same id is overwritten
	 * @return true if saving was success, false otherwise
	 * @throws UserAuthorisationException
	 *             If user has not signed in successfully
	 * @throws UserHasNotRightsException
	 *             If user has not rights to modify the resource
	 *             description catalog
	 * @throws IOException
	 *             If defined file was not found or IO exception happened during
	 *             operation
	 * @throws RDAlreadyExistException
	 *             If override is false and RD with same id already exist
	 * 
	 */
	public boolean setRDStructure(ResourceDescription curRd, String user, boolean override)
			throws UserAuthorisationException, UserHasNotRightsException, IOException, RDAlreadyExistException;
}
