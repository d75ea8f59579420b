package fi.dalviria.mei.resdescapi.rdapi;

import fi.dalviria.mei.capabilityQueryLib.Client;
import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.capabilityQueryLib.model.Capability;
import fi.dalviria.mei.capabilityQueryLib.model.Parameter;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterObjectValue;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterValue;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.CapabilityCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ParameterCT;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceCT;

/**
 * Reads resource descriptions into the capability model.
 */
public class RD_API {

	/**
	 * Builds a blueprint of the resource: named after its general info, typed with its first
	 * category, with those of its capabilities and parameter values that the client knows, and an
	 * empty basic information value. The blueprint becomes the client's only blueprint.
	 * 
	 * @return the blueprint
	 */
	public Blueprint getCapabilitiesAsBPOntoModelFromResource(Client client, ResourceCT resource) {
		String name = resource.getGeneralInfo().getName();
		Blueprint blueprint = new Blueprint(name);
		// Only the first category types the blueprint. With no category the type stays unset.
		if (!resource.getCategory().isEmpty()) {
			blueprint.setBlueprintType(resource.getCategory().get(0).getName());
		}
		for (CapabilityCT rdCapability: resource.getCapability()) {
			Capability capability = client.getCapability(rdCapability.getName());
			// Capabilities the client does not know are skipped together with their parameters.
			if (capability == null) {
				continue;
			}
			blueprint.addCapability(capability);
			for (ParameterCT rdParameter: rdCapability.getParameter()) {
				Parameter parameter = client.getParameter(rdParameter.getName());
				// Unknown parameters are dropped. The value is kept exactly as the description
				// gives it.
				if (parameter != null) {
					blueprint.addParameterValue(capability, new ParameterValue(parameter, rdParameter.getValue()));
				}
			}
		}
		// Named after the resource plus Info, for example PumpInfo for a resource named Pump. It
		// starts with no values.
		blueprint.setBasicInformation(new ParameterObjectValue(name + "Info"));
		client.setBlueprint(blueprint);
		return blueprint;
	}
}
