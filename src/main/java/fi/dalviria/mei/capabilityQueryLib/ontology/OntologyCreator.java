/*
 * Builds an RDF model for a new ontology from the model that loadDefaultOntology returns, writes
 * blueprints into it as resources, and serializes the result. The constructor swaps the default
 * ontology header for one with the new IRI. After that, addBlueprint may be called any number of
 * times before writeOntology, and each call adds statements to the same shared model. Each
 * capability of a blueprint gets its own setting node, which links that capability's parameter
 * values and parameter-object values.
 */
package fi.dalviria.mei.capabilityQueryLib.ontology;

import static fi.dalviria.mei.capabilityQueryLib.Client.*;

import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.capabilityQueryLib.model.Capability;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterObjectValue;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterValue;

import java.io.OutputStream;
import java.util.Collection;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.OWL;
import org.apache.jena.vocabulary.RDF;

/**
 * Builds a new ontology from the default one: blueprints are added to it and it is written as
 * RDF/XML.
 */
public class OntologyCreator {
	private final Model model;

	/**
	 * @param ontoName IRI of the new ontology
	 */
	public OntologyCreator(String ontoName) {
		model = loadDefaultOntology();
		// Removes every statement whose subject is the default ontology IRI, so the written model
		// declares only the new ontology header added next.
		model.removeAll(model.createResource(ONTOLOGY_IRI), null, null);
		model.createResource(ontoName).addProperty(RDF.type, OWL.Ontology);
	}

	/**
	 * Every named resource is placed in the NS namespace, so the same name always gives the same
	 * resource. Blueprints that share a capability or parameter therefore point at one node, not
	 * at copies.
	 */
	private Resource named(String name) {
		return model.createResource(NS + name);
	}

	/**
	 * Each value becomes its own blank node that holds the parameter link and a typed literal.
	 * Several values on one subject stay paired with their own parameters. The literal's datatype
	 * comes from the Java class of the value.
	 */
	private void addValues(Resource subject, Collection<ParameterValue> values) {
		for (ParameterValue value: values) {
			subject.addProperty(HAS_VALUE, model.createResource()
					.addProperty(PARAMETER, named(value.getParameter().getName()))
					.addLiteral(VALUE, model.createTypedLiteral(value.getValue())));
		}
	}

	/**
	 * Writes a parameter-object value as a named resource; the link to its parameter object is
	 * added only when one is set, and its parameter values follow.
	 */
	private Resource objectValue(ParameterObjectValue value) {
		Resource resource = named(value.getName()).addProperty(RDF.type, PARAMETER_OBJECT_VALUE);
		if (value.getParameterObject() != null) {
			resource.addProperty(PARAMETER_OBJECT, named(value.getParameterObject().getName()));
		}
		addValues(resource, value.getValues());
		return resource;
	}

	/**
	 * Writes the blueprint with its description, type, capabilities, capability settings and
	 * basic information.
	 */
	public void addBlueprint(Blueprint blueprint) {
		Resource resource = named(blueprint.getName()).addProperty(RDF.type, BLUEPRINT_TYPE)
				.addProperty(DESCRIPTION, blueprint.getDescription());
		if (blueprint.getBlueprintType() != null) {
			resource.addProperty(BLUEPRINT_TYPE_PROPERTY, blueprint.getBlueprintType());
		}
		for (Capability capability: blueprint.getCapabilities()) {
			resource.addProperty(HAS_CAPABILITY, named(capability.getName()));
			// A fresh blank setting node for each capability keeps that capability's values apart
			// from those of the blueprint's other capabilities.
			Resource setting = model.createResource().addProperty(CAPABILITY_PROPERTY, named(capability.getName()));
			// The blueprint may return null when a capability has no parameter values; the guard
			// skips adding values in that case.
			if (blueprint.getParameterValuesForCapability(capability) != null) {
				addValues(setting, blueprint.getParameterValuesForCapability(capability));
			}
			for (String property: blueprint.getCapabilityParameterObjectProperties(capability)) {
				for (ParameterObjectValue value: blueprint.getParameterObjectValue(capability, property)) {
					// Each object value is wrapped in a blank node that also records the property
					// name it was stored under, so values of different properties on one setting
					// can be told apart.
					setting.addProperty(HAS_OBJECT_VALUE, model.createResource()
							.addProperty(PROPERTY, property).addProperty(OBJECT_VALUE, objectValue(value)));
				}
			}
			resource.addProperty(CAPABILITY_SETTING, setting);
		}
		if (blueprint.getBasicInformation() != null) {
			resource.addProperty(BASIC_INFORMATION, objectValue(blueprint.getBasicInformation()));
		}
	}

	/**
	 * Writes the ontology as RDF/XML.
	 */
	public void writeOntology(OutputStream out) {
		model.write(out, "RDF/XML");
	}
}
