package fi.dalviria.mei.resdescapi.rdapi;

import fi.dalviria.mei.capabilityQueryLib.Client;
import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceCT;

/**
 * Placeholder: the build needs these members; the RD conversion issue gives them their behaviour.
 */
public class RD_API {

	public Blueprint getCapabilitiesAsBPOntoModelFromResource(Client client, ResourceCT resource) {
		throw new UnsupportedOperationException();
	}
}
