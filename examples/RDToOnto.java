// Example: resource descriptions to ontology blueprints, and a search of the resource catalogue.
// Run from the project's root: java -cp target/capabilityQueryLib.jar examples/RDToOnto.java
import fi.dalviria.mei.capabilityQueryLib.App;
import fi.dalviria.mei.resdescapi.rdtoontoapi.RDToOnto_API;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatAPI_ById;
import fi.dalviria.mei.resdescapi.rescatapi.ResCatStoPool;

public class RDToOnto {
	public static void main(String[] args) throws Exception {
		RDToOnto_API api = new RDToOnto_API("http://www.dalviria.fi/mei/cell");
		// the RD is found by its id in the catalogue storages of ResDescAPIConfig.xml
		System.out.println("converted: " + api.transformResourceDescriptionIntoOnto("rd-cell-1"));
		// The ontology is saved before App.main runs because App is given cell.owl, the file
		// written here.
		api.saveOntology("cell.owl");
		App.main(new String[] { "-o", "cell.owl", "-b", "CellRobot" });

		ResCatAPI_ById catalogue = new ResCatAPI_ById();
		catalogue.setResCatStoHandler(ResCatStoPool.getInstance().getStorage_byName("local"));
		// The argument of viewRD_Capability is a regular expression matched against capability
		// ids.
		System.out.println("RD capabilities with an id that matches cap-.*: " + catalogue.viewRD_Capability("cap-.*"));
	}
}
