package fi.dalviria.mei.capabilityQueryLib.ontology;

import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;

import java.io.OutputStream;

/**
 * Placeholder: the build needs these members; the RD conversion issue gives them their behaviour.
 */
public class OntologyCreator {

	public OntologyCreator(String ontoName) {
		throw new UnsupportedOperationException();
	}

	public void addBlueprint(Blueprint blueprint) {
		throw new UnsupportedOperationException();
	}

	public void writeOntology(OutputStream out) {
		throw new UnsupportedOperationException();
	}
}
