package fi.dalviria.mei.resdescapi.rescatapi;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.configuration2.HierarchicalConfiguration;
import org.apache.commons.configuration2.XMLConfiguration;
import org.apache.commons.configuration2.tree.ImmutableNode;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Class is a pool for accessing registered resource description storage and
 * ARD/Profile file locations.
 *
 * Class is implemented as singleton. After created, first initialises class by
 * going through the configuration of RD API.
 */
public class ResCatStoPool {

	private static final Log log = LogFactory.getLog(ResCatStoPool.class);

	// singleton instance, see getInstance()
	private static ResCatStoPool instance;

	private Map<String, ResCatStoImpl> storagePool;

	/**
	 * Method for accessing the singleton instance
	 * 
	 * @return instance of the Resource Description storage
	 */
	public static ResCatStoPool getInstance() {

		// The first call builds the pool and reads the configuration. Later calls reuse it.
		if (instance == null) {
			instance = new ResCatStoPool();
		}

		return instance;
	}

	/**
	 * Constructor, is private for implementing singleton. Creates new instance
	 * of Resource Description storage based on given configuration and
	 * information related to it.
	 */
	private ResCatStoPool() {
		storagePool = new HashMap<String, ResCatStoImpl>();
		
		try {
			// A configuration failure leaves an empty pool instead of throwing, so callers just
			// see no storage keys.
			if (Configuration.getInstance().isConfigurationOK()) {
				initaliseStorages();
			}
		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error("Was not able to access configuration", e);
		}
	}
	
	/**
	 * Method to get all keys of registered storages, the keys can be fed to
	 * {@link #getStorage_byName(String)}
	 * 
	 * @return set that containing the keys.
	 */
	public Set<String> getStorageKeys() {
		// This returns the live key view of the map, so reinitialising or adding storages changes
		// what holders of this set iterate.
		return storagePool.keySet();
	}

	/**
	 * Method to access specific Resource Description storage and not from
	 * others which are part of architecture
	 * 
	 * @param name
	 *            name of the Resource Description Storage
	 * @return Resource Description storage that is specified. If storage is not
	 *         found, function returns null
	 */
	public ResCatStoImpl getStorage_byName(String name) {
		return storagePool.get(name);
	}
	
	/**
	 * Method to manually add new storage into pool
	 * 
	 * @param storage
	 *            storage to be added. StoagePool is updated based on storage
	 *            name, if storage already exists with same name, it is
	 *            overwritten
	 * @return true, if storage was successfully added into pool
	 */
	public boolean addStorage(ResCatStoImpl storage) {

		if (storage == null) {
			throw new NullPointerException("Given storage is null");
		}

		// The pool is keyed by name, so a storage with the same name replaces the earlier one. A
		// null name becomes a null key.
		storagePool.put(storage.getResourceCatalogueName(), storage);

		return true;
	}
	
	/**
	 * Method to remove existing storage from pool
	 * 
	 * @param name
	 *            existing storage name to be removed (identification)
	 * @return true, if storage was successfully removed from pool
	 */
	public boolean removeFromStorage(String name) {

		return storagePool.remove(name) != null;
	}
	
	/**
	 * Reinitialize Resource Description storages. Operation clears and
	 * initialises storages based on given configuration.
	 * 
	 * @return if reinitialisation was successful;
	 */
	public boolean reinitialiseStorages() {

		// clear storage
		storagePool.clear();
		// reinitialise all
		return initaliseStorages();
	}
	
	/**
	 * Testing purpose, access to storage pool
	 * 
	 * @return storagePool used in ResCatStoPool
	 */
	protected Map<String, ResCatStoImpl> getStoragePool() {
		return storagePool;
	}
	
	/**
	 * Initialisation of storage handlers from configuration file
	 * 
	 * @return initialisation with OK result
	 */
	private boolean initaliseStorages() {

		XMLConfiguration config = null;
		Object catalogueObj = null;
		boolean result = true;

		try {
			if (!Configuration.getInstance().isConfigurationOK()) {
				return false;
			}

			config = Configuration.getInstance().getConnectedXMLConfiguration();
		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error("Was not able to access configuration", e);
			return false;
		}
		
		
		// get the type of the resource catalogues from the configuration file
		List<HierarchicalConfiguration<ImmutableNode>> catalogues = config
				.configurationsAt("ResourceCatalogues.ResourceCatalogue");
		System.out.println("ResourceCatalogue list length is: " + catalogues.size());

		for (HierarchicalConfiguration<ImmutableNode> sub : catalogues) {

			// retrieve the class name of the used ResCatStorage and try to
			// instantiate it
			String className = sub.getString("ClassName");
			// A missing or empty class name skips this catalogue entry; the method then returns
			// false.
			if (className == null | "".equals(className)) {
				result = false;
				continue;
			}

			if (log.isDebugEnabled())
				log.debug("Found class name: " + className);

			try {
				// Collects class from classpath and generates new object
				Class<?> cls = Class.forName(className);
				catalogueObj = cls.newInstance();

			} catch (Exception e) {
				if (log.isErrorEnabled())
					log.error("New resource catalogue storage instance was not possible to be created", e);
				// A class that cannot be loaded or instantiated skips this entry; the method then
				// returns false.
				result = false;
				continue;
			}
			
			if (catalogueObj instanceof ResCatStoImpl) {
				ResCatStoImpl resCatStoImpl_inst = (ResCatStoImpl) catalogueObj;
				// read the name of the storage
				try {
					String name = sub.getString("[@name]");
					// The name attribute must be present and non-empty. Otherwise this storage is
					// not added, and the method returns false.
					if (!((name != null) & (!"".equals(name)))) {
						if (log.isErrorEnabled())
							log.error("Name (ID) for Resource Catalogue Storage was not found from configuration");
						result = false;
						continue;
					}

					// TODO, should check if catalogue with same name exist

					resCatStoImpl_inst.setResourceCatalogueName(name);
					
				} catch (Exception e) {
					if (log.isErrorEnabled())
						log.error("Name (ID) for Resource Catalogue Storage was not found from configuration", e);
					result = false;
					continue;
				}

				// The attribute is spelled "writeable". When it is absent, the storage defaults to
				// read-only.
				resCatStoImpl_inst.setWritable(sub.getBoolean("[@writeable]", false));

				addStorage(resCatStoImpl_inst);
			}
			
			// These checks are independent. One object can be added to the pool, configured
			// through the interface, and also given properties below.
			if (catalogueObj instanceof IResCatConfigureLocal) {
				log.debug("Created ResCatSto implements interface:IResCatConfigureLocal");

				IResCatConfigureLocal resCatSto = (IResCatConfigureLocal) catalogueObj;
				try {
					String folderARD = sub.getString("Folders_ARD.Path(0)");
					if (folderARD != null) {
						resCatSto.setFolderLocationForARDs(folderARD);
					}
				} catch (Exception e) {
					if (log.isErrorEnabled())
						log.error("Issues setting ARD folder location", e);
				}
				// The register is updated even if setting the ARD folder failed.
				resCatSto.updateRegister();
				log.debug(
						"Sets ARD folder location through Interface. ARD folder: " + resCatSto.getFolderLocationForARDs());
			}
			
			// A local file system storage goes through the same reflective setters as the generic
			// path and then updates its register again.
			if (catalogueObj instanceof ResCatStoImpl_LocalFileSystem) {
				log.debug("Created ResCatSto is Class:ResCatStoImpl_LocalFileSystem");
				// Cast to correct class type
				ResCatStoImpl_LocalFileSystem resCatSto = (ResCatStoImpl_LocalFileSystem) catalogueObj;
				// Process properties with existing methods
				processResourceCatalogeProperties(resCatSto, sub);
				resCatSto.updateRegister();
			} else {
				// process generic Resource Catalogue properties
				processResourceCatalogeProperties(catalogueObj, sub);
			}
		}
		
		return result;
	}
	
	/**
	 * Method processes generic Resource Catalogue properties. Does setting of
	 * properties into determined classes.
	 * 
	 * @param obj
	 *            Initialized class instance of resource catalogue
	 * @param node
	 *            configuration of the resource catalogue
	 * @return true, if no errors were encountered
	 */
	private boolean processResourceCatalogeProperties(Object obj, HierarchicalConfiguration<ImmutableNode> node) {

		boolean result = true;

		// do method calls to implement generic features
		try {
			// Both setters are attempted. The result is true only if both config values existed
			// and both calls worked.
			result &= processConfigurationStringProperty(obj, "setFolderLocationForARDs", node, "Folders_ARD.Path(0)");

			result &= processConfigurationStringProperty(obj, "setFolderLocationForRDs", node, "Folders_RD.Path(0)");

			return result;

		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error("Issues when going through dynamicly invoked method calls", e);
			return false;
		}
	}
	
	/**
	 * Reads configuration and calls dynamically selected set method with given
	 * parameter value.
	 * 
	 * @param obj
	 *            instance of the object
	 * @param methodName
	 *            name of the method to be invoked
	 * @param node
	 *            configuration where to collect parameter for the invoked
	 *            method
	 * @param configPath
	 *            path to the configuration string
	 * @return true, if operation was success
	 */
	private boolean processConfigurationStringProperty(Object obj, String methodName,
			HierarchicalConfiguration<ImmutableNode> node, String configPath) {
		try {
			String setValue = node.getString(configPath);
			// A missing configuration value means no call is made and false is returned.
			if (setValue == null)
				return false;
			return dynamicMethodCallForSetString(obj, methodName, setValue);
		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error("Issues when going through dynamicly invoked method calls", e);
			return false;
		}
	}
	
	/**
	 * Method implements dynamic method call. called method is set method with
	 * one string parameter.
	 * 
	 * Throws NullPointerException, if any of the parameters are null.
	 * 
	 * @param obj
	 *            instance of the object
	 * @param methodName
	 *            name of the method to be invoked
	 * @param setValue
	 *            string value to be given as parameter for invoked set method
	 * @return true, if operation was success. False, in other cases that are
	 *         caused by exceptions from the method invocations.
	 */
	private boolean dynamicMethodCallForSetString(Object obj, String methodName, String setValue) {
		// Non-short-circuit | checks all three arguments. Any null throws rather than returning
		// false.
		if ((obj == null) | (methodName == null) | (setValue == null)) {
			throw new NullPointerException("Argument for dynamicMethodCallForSetString is null");
		}

		try {
			if (setValue != null) {
				// getMethod finds only public methods, including inherited ones, that take exactly
				// one String parameter.
				Method met = obj.getClass().getMethod(methodName, new Class[] { String.class });
				if (met != null) {

					if (log.isDebugEnabled())
						log.debug("Invoking method: " + met.toString() + " with argument " + setValue + ".\n");

					met.invoke(obj, setValue);
				}
			}
			return true;
		} catch (NoSuchMethodException e) {
			// method is not found from the object
			return false;
		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error("Issues when going through dynamicly invoked method calls of " + methodName, e);
			return false;
		}
	}
}
