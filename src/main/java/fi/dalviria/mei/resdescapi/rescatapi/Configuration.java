/*
 * Holds the XML configuration in a singleton that is created lazily. A failed load is logged and
 * leaves the held configuration null instead of throwing. Callers must therefore check
 * isConfigurationOK, because getConnectedXMLConfiguration otherwise returns null. The system
 * property is read only on the first getInstance call; later changes to it have no effect.
 */
package fi.dalviria.mei.resdescapi.rescatapi;

import java.io.File;

import org.apache.commons.configuration2.XMLConfiguration;
import org.apache.commons.configuration2.io.FileHandler;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Configuration of the RD API, read once: the file named by the system property
 * resdescapi.config, else ResDescAPIConfig.xml from the class path.
 */
public class Configuration {
	private static final Log log = LogFactory.getLog(Configuration.class);

	public static final String CONFIG_PROPERTY = "resdescapi.config";
	public static final String DEFAULT_CONFIG = "ResDescAPIConfig.xml";

	private static Configuration instance;

	private XMLConfiguration config = null;

	private Configuration() {
		try {
			XMLConfiguration xml = new XMLConfiguration();
			FileHandler handler = new FileHandler(xml);
			String path = System.getProperty(CONFIG_PROPERTY);
			if (path != null) {
				handler.load(new File(path));
			} else {
				handler.load(Configuration.class.getClassLoader().getResourceAsStream(DEFAULT_CONFIG));
			}
			// Assigned only after the load returns without an exception, so a file that fails
			// partway through never counts as OK.
			config = xml;
		} catch (Exception e) {
			if (log.isErrorEnabled())
				log.error("Was not able to read configuration", e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; a failed load is never
	 * retried, because the instance is kept either way.
	 */
	public static synchronized Configuration getInstance() {
		if (instance == null) {
			instance = new Configuration();
		}
		return instance;
	}

	/**
	 * @return true, if the configuration was read
	 */
	public boolean isConfigurationOK() {
		return config != null;
	}

	public XMLConfiguration getConnectedXMLConfiguration() {
		return config;
	}
}
