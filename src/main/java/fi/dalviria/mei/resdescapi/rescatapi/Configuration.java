package fi.dalviria.mei.resdescapi.rescatapi;

import org.apache.commons.configuration2.XMLConfiguration;

/**
 * Placeholder: the build needs these members; the catalogue storage issue gives them their
 * behaviour.
 */
public class Configuration {

	public static Configuration getInstance() {
		throw new UnsupportedOperationException();
	}

	public boolean isConfigurationOK() {
		throw new UnsupportedOperationException();
	}

	public XMLConfiguration getConnectedXMLConfiguration() {
		throw new UnsupportedOperationException();
	}
}
