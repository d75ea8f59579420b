package fi.dalviria.mei.resdescapi.rdtoontoapi;

import fi.dalviria.mei.capabilityQueryLib.Client;
import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.capabilityQueryLib.model.Parameter;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterObjectValue;
import fi.dalviria.mei.capabilityQueryLib.ontology.OntologyCreator;
import fi.dalviria.mei.resdescapi.exception.RDNotExistException;
import fi.dalviria.mei.resdescapi.rdapi.RD_API;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.DOF3DataLimitsCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.LocalizedStringCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.PropertiesForRDCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatAPI;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatAPI_ById;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStoImpl;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStoPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RDToOnto_API {
	private static final Log log = LogFactory.getLog(RDToOnto_API.class);
	
	private final String TAG_NAME_MASS = "mass";

	private final String TAG_NAME_DIMENSION_X = "dimension_x";
	
	private final String TAG_NAME_DIMENSION_Y = "dimension_y";
	
	private final String TAG_NAME_DIMENSION_Z = "dimension_z";
	
	private final String SYMBOL_METER = "m";
	
	private Client client = null;
	private OntologyCreator creator = null;
	private RD_API rdApi;
	private ResCatAPI resCatApi;
	private ResCatStoPool resPool;
	private Set<String> poolKeys;
	/**
	 * Creates new RD to Knowledge Conversion object
	 * 
	 */
	public RDToOnto_API() {
		super();
		// create new client
		client = new Client();
		rdApi = new RD_API();
		initializeResCatApi();
	}
	
	/**
	 * Creates new RD to Knowledge Conversion object
	 * 
	 * @param ontoName name of the ontology
	 */
	public RDToOnto_API(String ontoName) {
		// this() runs first, so the client, rdApi and catalog access exist before the ontology
		// creator is made.
		this();
		// set a correct name
		creator = new OntologyCreator(ontoName);
	}
	
	/**
	 * Initialize resource catalog API access
	 */
	private void initializeResCatApi() {
		resPool = ResCatStoPool.getInstance();
		poolKeys = resPool.getStorageKeys();
		resCatApi = new ResCatAPI_ById();
	}
	
	/**
	 * Gets resource description based on resource description id
	 * @param rdId Id of the resource description
	 * @return found Resource Description class, or null if not found
	 */
	private ResourceDescription getResourceDescriptionbyId(String rdId) {
		// initialise resource catalog methods, if needed
		if (poolKeys == null || poolKeys.size() == 0 || resCatApi == null) {
			// The pool is read again when it has no keys, so storages that appeared later become
			// visible.
			initializeResCatApi();
		}
		
		// Pool consists of all accessible storages
		for (String key : poolKeys) {
			// get one storage
			ResCatStoImpl storage = resPool.getStorage_byName(key);
			// set storage for ResCatApi object
			resCatApi.setResCatStoHandler(storage);
			// search RD with id
			ResourceDescription rdData = null;
			try {
				// Storages are tried in key-set order and the first non-null RD wins. The storage
				// handler stays set to the last storage tried.
				rdData = resCatApi.getRDStructure_RDId(rdId);
			} catch (RDNotExistException | IOException e) {
				// not able to find from this catalog
				// Continue to next catalog to check
				// existence of resource
			} catch (Exception e) {
				// Unexpected errors are printed and the search goes on to the next storage rather
				// than stopping.
				e.printStackTrace();
			}
			// if resource found, return it
			if (rdData != null) {
				// return one that is found
				return rdData;
			}
		}
		// Reached when no storage holds the id, including when the pool is empty.
		return null;
	}
	
	/**
	 * Transforms the information of given RD into ontology.
	 * 
	 * @param rdData
	 *            Resource description
	 * @return true, if process was successful
	 * @throws Exception
	 *             thrown, when failure happens
	 */
	public boolean transformResourceDescriptionIntoOnto(ResourceDescription rdData) throws Exception {
		// results
		Blueprint bp = null;
		
		// bp keeps only the last resource's blueprint, so the result reflects the last resource
		// alone. An empty resource list returns false. creator is set only by the String
		// constructor, so addBlueprint needs that constructor.
		for (ResourceCT resource : rdData.getResource()) {
			// get capabilities of the resource into the client model
			rdApi.getCapabilitiesAsBPOntoModelFromResource(client, resource);
			// set basic resource information into Blueprint
			bp = getBasicResourceInformationFromRD(client, resource);
			// The blueprint is added even when it is null.
			creator.addBlueprint(bp);
		}
		
		return (bp != null);
	}
	
	/**
	 * Transforms the information of given RDs into ontology.
	 * 
	 * @param rdDatas
	 *            Resource description, Id as array
	 * @return true, if process was successful
	 * @throws Exception
	 *             thrown, when failure happens
	 */
	public boolean transformResourceDescriptionIntoOnto(ResourceDescription[] rdDatas) throws Exception {
		boolean result = true;
		// do transformation for all, take combined information
		for (ResourceDescription rdData : rdDatas) {
			// &= does not short-circuit, so every RD is still transformed after a failure. An
			// empty array returns true.
			result &= transformResourceDescriptionIntoOnto(rdData);
		}
		
		return result;
	}
	
	/**
	 * Transforms the information of given RD into ontology. RD is searched
	 * based on RD id.
	 * 
	 * @param rdId
	 *            Id of Resource Description
	 * @return true, if process was successful
	 * @throws Exception
	 *             thrown, when failure happens
	 */
	public boolean transformResourceDescriptionIntoOnto(String rdId) throws Exception {
		// search RD, if not found or other issues skip the transformation
		ResourceDescription rdData = getResourceDescriptionbyId(rdId);

		// An RD that cannot be found gives false without an exception.
		if (rdData != null) {
			return transformResourceDescriptionIntoOnto(rdData);
		}

		return false;
	}
	
	/**
	 * Transforms the information of given RDs into ontology. RDs are searched
	 * based on RD id.
	 * 
	 * @param rdIds
	 *            Id of Resource Description. Id as array.
	 * @return true, if process was successful
	 * @throws Exception
	 *             thrown, when failure happens
	 */
	public boolean transformResourceDescriptionIntoOnto(String[] rdIds) throws Exception {
		boolean result = true;
		// do transformation for all, take combined information
		for (String id : rdIds) {
			// Every id is tried even after one fails. An empty array returns true.
			result &= transformResourceDescriptionIntoOnto(id);
		}
				
		return result;
	}
	
	/**
	 * Saves current ontology into given file
	 * 
	 * @param filename
	 *            name of the file
	 * @return true, if the file was written
	 */
	public boolean saveOntology(String filename) {
		// open output stream, closed after writing
		try (OutputStream file = new FileOutputStream(filename)) {
			// write content
			creator.writeOntology(file);
			return true;
		} catch (IOException e) {
			// A missing or unopenable file, or one that cannot be closed, is printed and
			// reported as false.
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 
	 * Calculates the basic information of the resource from Resource
	 * Description. This information is:
	 * 
	 * - Mass
	 * 
	 * - Dimension (X,Y,Z)
	 * 
	 * @param rdResource resource of the Resource Description
	 * @return basic information values mapped by tag name
	 */
	private HashMap<String, Float> calculateBasicResourceInformation(ResourceCT rdResource) {
		// local variables for basic information
		HashMap<String, Float> basicInfo = new HashMap<String, Float>();

		// Properties, physical properties, mass and bounding box must all be present, or this
		// chain throws a NullPointerException.
		PropertiesForRDCT.PhysicalProperties properties = rdResource.getProperties().getPhysicalProperties();

		// get mass from RD file
		Float massVal = properties.getMass().getValue();
		// put mass value into HashMap
		basicInfo.put(TAG_NAME_MASS, massVal);

		DOF3DataLimitsCT boundingBox = properties.getBoundingBox();

		// Bounding box tells the max and min values of X,Y and Z axis.
		// Value needs to be converted from decade to correct scale.

		// variable for scale value
		Float exp = boundingBox.getDecade();

		// if unit is "m", shift the scale by three decades
		if (SYMBOL_METER.equalsIgnoreCase(boundingBox.getUnit())) {
			// A metre unit adds three decades, so the sizes come out in millimetres. Example:
			// decade 0, unit "m", max X 0.7 and min X 0.2 give (0.7 - 0.2) * 10^3 = 500.
			exp += 3.0f;
		}

		// x axis size, modify value exp
		basicInfo
				.put(TAG_NAME_DIMENSION_X,
						new Float((boundingBox.getMax().getX() - boundingBox.getMin().getX()) * Math.pow(10.0, exp)));

		// y axis size, modify value exp
		basicInfo
				.put(TAG_NAME_DIMENSION_Y,
						new Float((boundingBox.getMax().getY() - boundingBox.getMin().getY()) * Math.pow(10.0, exp)));

		// z axis size, modify value exp
		basicInfo
				.put(TAG_NAME_DIMENSION_Z,
						new Float((boundingBox.getMax().getZ() - boundingBox.getMin().getZ()) * Math.pow(10.0, exp)));

		return basicInfo;
	}
	
	/**
	 * Sets basic information to Blueprint based on information given in Resource
	 * Description. 
	 * 
	 * @param cli Client, used to get Blueprint and parameter information
	 * @param resource Resource Description, used to get basic information of the RD
	 * @return Blueprint with basic information, or null if no Blueprint was found. 
	 */
	private Blueprint getBasicResourceInformationFromRD(Client cli, ResourceCT resource) {
		// get RD basic information values
		HashMap<String, Float> newBasicInfoVals = calculateBasicResourceInformation(resource);

		Blueprint blueprint = cli.getBlueprint(cli.getBlueprints().get(0));

		// set RD basic information into Blueprint 
		if (null != blueprint) {
			// get current basic information from the blueprint
			ParameterObjectValue curBasicInfo = blueprint.getBasicInformation();

			// set comment from Resource Description
			List<LocalizedStringCT> comments = resource.getGeneralInfo().getComment();
			// Localized comments are joined with newlines in list order. An empty list gives an
			// empty description.
			String blueprintComment = comments.stream()
					.map(LocalizedStringCT::getValue)
					.collect(Collectors.joining("\n"));
			blueprint.setDescription(blueprintComment);

			// go through all basic information values
			for (String tag : newBasicInfoVals.keySet()) {
				// get parameter
				Parameter parameter = cli.getParameter(tag);
				// set basic information from given tag and value of Basic
				// Information
				curBasicInfo.setValue(parameter,
						newBasicInfoVals.get(tag));
			}

			// after full information collection, set basic
			// information into Blueprint
			blueprint.setBasicInformation(curBasicInfo);
		}
		
		return blueprint;
	}
}
