// Example: resource descriptions to ontology blueprints.
// Run from the project's root: java -cp target/capabilityQueryLib.jar examples/RDToOnto.java
import fi.dalviria.mei.capabilityQueryLib.App;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rdtoontoapi.RDToOnto_API;

import jakarta.xml.bind.JAXBContext;
import java.io.File;

public class RDToOnto {
	public static void main(String[] args) throws Exception {
		ResourceDescription rd = (ResourceDescription) JAXBContext.newInstance(ResourceDescription.class)
				.createUnmarshaller().unmarshal(new File("catalogue/RD/rd-cell-1.xml"));
		RDToOnto_API api = new RDToOnto_API("http://www.dalviria.fi/mei/cell");
		System.out.println("converted: " + api.transformResourceDescriptionIntoOnto(rd));
		api.saveOntology("cell.owl");
		App.main(new String[] { "-o", "cell.owl", "-b", "CellRobot" });
	}
}
