/*
 * Turns resource descriptions written as XML into an ontology with RDToOnto_API, saves it, and
 * reads it back through Client to check the blueprints. JAXB unmarshals the XML, the API
 * transforms and saves it, and a new Client opens the saved file, so each assertion covers the
 * whole round trip.
 */
package fi.dalviria.mei.resdescapi.rdtoontoapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fi.dalviria.mei.capabilityQueryLib.Client;
import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterValue;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;

import jakarta.xml.bind.JAXBContext;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RDToOntoAPITest {

	static String resource(String name, String unit, String capabilities) {
		// Builds one resource whose comments, category, capabilities, mass and bounding box the
		// tests check. The box has decade 0, and its x extent is 0.75 minus 0.25, which is 0.5.
		return "<resource><generalInfo name='" + name + "'><comment>" + name + " one</comment><comment>two</comment>"
				+ "</generalInfo><category name='Robot'/>" + capabilities + "<properties><physicalProperties>"
				+ "<mass unit='kg'>2.5</mass><boundingBox decade='0' unit='" + unit + "'><min x='0.25' y='0' z='0'/>"
				+ "<max x='0.75' y='2' z='4'/></boundingBox></physicalProperties></properties></resource>";
	}

	static Client convert(Path dir, String... resources) throws Exception {
		String xml = "<ResourceDescription id='rd'>" + String.join("", resources) + "</ResourceDescription>";
		ResourceDescription rd = (ResourceDescription) JAXBContext.newInstance(ResourceDescription.class)
				.createUnmarshaller().unmarshal(new StringReader(xml));
		RDToOnto_API api = new RDToOnto_API("http://www.dalviria.fi/mei/test");
		assertTrue(api.transformResourceDescriptionIntoOnto(rd));
		String file = dir.resolve("new.owl").toString();
		api.saveOntology(file);
		return new Client(file);
	}

	/**
	 * Uses a TreeMap so the basic information prints sorted by parameter name and can be compared
	 * as one string.
	 */
	static Map<String, Object> basicInformation(Blueprint blueprint) {
		Map<String, Object> values = new TreeMap<>();
		for (ParameterValue value: blueprint.getBasicInformation().getValues()) {
			values.put(value.getParameter().getName(), value.getValue());
		}
		return values;
	}

	@Test
	void oneResourceBecomesABlueprintOfTheSavedOntology(@TempDir Path dir) throws Exception {
		Client client = convert(dir, resource("Arm", "m", "<capability name='Moving'><parameter name='speed' value='9'/>"
				+ "<parameter name='jerk' value='1'/></capability><capability name='Welding'/>"));
		Blueprint arm = client.getBlueprint("Arm");
		assertEquals("Robot", arm.getBlueprintType());
		// The resource's comments are joined with a line break to form the description.
		assertEquals("Arm one\ntwo", arm.getDescription());
		// With unit m, the extents come out in millimetres: x 0.5 becomes 500.0, y 2 becomes
		// 2000.0 and z 4 becomes 4000.0.
		assertEquals("{dimension_x=500.0, dimension_y=2000.0, dimension_z=4000.0, mass=2.5}", basicInformation(arm).toString());
		// Only Moving becomes a capability, and only speed is kept of its parameters; Welding and
		// jerk do not appear.
		assertEquals("[Moving]", arm.getCapabilities().toString());
		ParameterValue speed = arm.getParameterValuesForCapability(client.getCapability("Moving")).iterator().next();
		assertEquals("speed=9", speed.getParameter().getName() + "=" + speed.getValue());
		assertEquals(1, arm.getParameterValuesForCapability(client.getCapability("Moving")).size());
	}

	@Test
	void eachResourceKeepsItsOwnInformationAndOtherUnitsKeepTheDecade(@TempDir Path dir) throws Exception {
		Client client = convert(dir, resource("Arm", "m", ""), resource("Cup", "mm", "<capability name='Grasping'/>"));
		// With unit mm, the extents stay as measured: 0.5, 2.0 and 4.0.
		assertEquals("{dimension_x=0.5, dimension_y=2.0, dimension_z=4.0, mass=2.5}",
				basicInformation(client.getBlueprint("Cup")).toString());
		assertEquals("Cup one\ntwo", client.getBlueprint("Cup").getDescription());
		assertEquals("[Grasping]", client.getBlueprint("Cup").getCapabilities().toString());
		assertEquals("Arm one\ntwo", client.getBlueprint("Arm").getDescription());
		assertTrue(client.getBlueprint("Arm").getCapabilities().isEmpty());
		// A capability the blueprint lacks gives null, not an empty collection.
		assertNull(client.getBlueprint("Arm").getParameterValuesForCapability(client.getCapability("Grasping")));
	}
}
