/*
 * Reads an RDF model, either Turtle from the class path or a given file, and turns its typed
 * resources into linked model objects, then answers questions about them from those objects.
 * build() runs once from each constructor and fills the name-keyed maps in passes: empty shells
 * are made first and then joined, so references may point forward. Every later query reads only
 * these maps, except executeQuery, which runs on the RDF model. getCombinedCapabilities feeds the
 * device combination queries and the save methods. The save methods add hasCapability triples to
 * that same model before writing all of it, so changes build up across calls.
 */
package fi.dalviria.mei.capabilityQueryLib;

import fi.dalviria.mei.capabilityQueryLib.model.Blueprint;
import fi.dalviria.mei.capabilityQueryLib.model.Capability;
import fi.dalviria.mei.capabilityQueryLib.model.CapabilityAssociation;
import fi.dalviria.mei.capabilityQueryLib.model.Device;
import fi.dalviria.mei.capabilityQueryLib.model.DeviceCombination;
import fi.dalviria.mei.capabilityQueryLib.model.IndividualDevice;
import fi.dalviria.mei.capabilityQueryLib.model.Parameter;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterAssociation;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterObject;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterObjectValue;
import fi.dalviria.mei.capabilityQueryLib.model.ParameterValue;
import fi.dalviria.mei.capabilityQueryLib.model.ProcessTaxonomy;
import fi.dalviria.mei.capabilityQueryLib.model.ProcessTaxonomyModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.jena.query.QueryExecutionFactory;
import org.apache.jena.query.QueryFactory;
import org.apache.jena.query.ResultSet;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.RDFNode;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.rdf.model.ResourceFactory;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.riot.Lang;
import org.apache.jena.riot.RDFDataMgr;
import org.apache.jena.vocabulary.RDF;

/**
 * Loads a capability ontology with Jena, builds its model objects once and answers questions
 * about them. The vocabulary of the ontology is defined here.
 */
public class Client {
	/**
	 * Ends in "#", so name() can strip it, and property() builds each property IRI as this prefix
	 * plus the local name.
	 */
	public static final String NS = "http://www.dalviria.fi/mei/capability#";
	public static final String ONTOLOGY_IRI = "http://www.dalviria.fi/mei/capability";
	public static final String DEFAULT_ONTOLOGY = "capabilities.ttl";

	public static final Resource CAPABILITY = type("Capability");
	public static final Resource PARAMETER_TYPE = type("Parameter");
	public static final Resource PARAMETER_OBJECT_TYPE = type("ParameterObject");
	public static final Resource PARAMETER_OBJECT_VALUE = type("ParameterObjectValue");
	public static final Resource BLUEPRINT_TYPE = type("Blueprint");
	public static final Resource INDIVIDUAL_DEVICE = type("IndividualDevice");
	public static final Resource DEVICE_COMBINATION = type("DeviceCombination");
	public static final Resource PROCESS_TAXONOMY = type("ProcessTaxonomy");

	public static final Property DESCRIPTION = property("description");
	public static final Property HAS_INPUT = property("hasInput");
	public static final Property OUTPUT = property("output");
	public static final Property HAS_PARAMETER = property("hasParameter");
	public static final Property PARAMETER = property("parameter");
	public static final Property EXACTLY = property("exactly");
	public static final Property AT_LEAST = property("atLeast");
	public static final Property AT_MOST = property("atMost");
	public static final Property HAS_PARAMETER_OBJECT = property("hasParameterObject");
	public static final Property PROPERTY = property("property");
	public static final Property PARAMETER_OBJECT = property("parameterObject");
	public static final Property TYPE = property("type");
	public static final Property UNIT = property("unit");
	public static final Property VALUE_ALTERNATIVE = property("valueAlternative");
	public static final Property CHILD = property("child");
	public static final Property HAS_VALUE = property("hasValue");
	public static final Property VALUE = property("value");
	public static final Property BLUEPRINT_TYPE_PROPERTY = property("blueprintType");
	public static final Property HAS_CAPABILITY = property("hasCapability");
	public static final Property BASIC_INFORMATION = property("basicInformation");
	public static final Property CAPABILITY_SETTING = property("capabilitySetting");
	public static final Property CAPABILITY_PROPERTY = property("capability");
	public static final Property HAS_OBJECT_VALUE = property("hasObjectValue");
	public static final Property OBJECT_VALUE = property("objectValue");
	public static final Property BLUEPRINT = property("blueprint");
	public static final Property HAS_DEVICE = property("hasDevice");

	private final Model model;
	/**
	 * Keyed by the name that name() derives; TreeMaps make every list returned from these maps
	 * come out in name order.
	 */
	private final Map<String, Parameter> parameters = new TreeMap<>();
	private final Map<String, ParameterObject> parameterObjects = new TreeMap<>();
	private final Map<String, ParameterObjectValue> objectValues = new TreeMap<>();
	private final Map<String, Capability> capabilities = new TreeMap<>();
	private final Map<String, Blueprint> blueprints = new TreeMap<>();
	private final Map<String, IndividualDevice> individualDevices = new TreeMap<>();
	private final Map<String, DeviceCombination> deviceCombinations = new TreeMap<>();
	private final Map<String, ProcessTaxonomy> taxonomies = new TreeMap<>();
	/**
	 * The field initializer runs before build(), so it gets the values view of a still empty
	 * taxonomies map that build() fills later.
	 */
	private final ProcessTaxonomyModel processTaxonomyModel = new ProcessTaxonomyModel(taxonomies.values());

	/**
	 * Loads the default ontology from the class path.
	 */
	public Client() {
		model = loadDefaultOntology();
		build();
	}

	/**
	 * @return a new model of the default ontology, read from the class path
	 */
	public static Model loadDefaultOntology() {
		Model model = ModelFactory.createDefaultModel();
		// The resource is always parsed as Turtle, whatever its name.
		RDFDataMgr.read(model, Client.class.getClassLoader().getResourceAsStream(DEFAULT_ONTOLOGY), Lang.TURTLE);
		return model;
	}

	/**
	 * Loads the given ontology file alone; its syntax is picked from its extension.
	 */
	public Client(String file) {
		model = RDFDataMgr.loadModel(file);
		build();
	}

	/**
	 * A combined capability and the available capabilities that produce it.
	 */
	public static class CombinedCapabilityInfo {
		private final Capability combinedCapability;
		/**
		 * The available outputs found for each input, joined in input order; a capability that
		 * satisfies several inputs appears once per input.
		 */
		private final List<Capability> producedBy;

		public CombinedCapabilityInfo(Capability combinedCapability, List<Capability> producedBy) {
			this.combinedCapability = combinedCapability;
			this.producedBy = producedBy;
		}

		public Capability getCombinedCapability() {
			return combinedCapability;
		}

		public List<Capability> getProducedBy() {
			return producedBy;
		}
	}

	private static Resource type(String name) {
		return ResourceFactory.createResource(NS + name);
	}

	private static Property property(String name) {
		return ResourceFactory.createProperty(NS, name);
	}

	/**
	 * For an IRI in NS this gives the rest of it, for example NS + "Drilling" gives "Drilling";
	 * other IRIs fall back to Jena's local name.
	 */
	private static String name(Resource resource) {
		String uri = resource.getURI();
		return uri.startsWith(NS) ? uri.substring(NS.length()) : resource.getLocalName();
	}

	/**
	 * Sorting by name makes the pass order in build(), and so the insertion order of every
	 * LinkedHashSet and list filled there, the same on each load.
	 */
	private List<Resource> subjects(Resource type) {
		List<Resource> subjects = model.listResourcesWithProperty(RDF.type, type).toList();
		subjects.sort(Comparator.comparing(Client::name));
		return subjects;
	}

	/**
	 * Orders nodes by name, literals by their text and blank nodes by what they hold, the names
	 * before the literals.
	 */
	private static String sortKey(RDFNode node) {
		// For example, a blank node holding parameter P1 and exactly 2 gets the keys "0P1" and
		// "12" and so the key "0P1 12"; the "0"/"1" prefixes put names before literals.
		if (node.isURIResource()) {
			return name(node.asResource());
		}
		if (node.isLiteral()) {
			return node.asLiteral().getLexicalForm();
		}
		// Nested blank nodes are keyed recursively by their own contents, and rdf:type statements
		// count too.
		List<String> keys = node.asResource().listProperties()
				.mapWith(s -> (s.getObject().isLiteral() ? "1" : "0") + sortKey(s.getObject())).toList();
		keys.sort(null);
		return String.join(" ", keys);
	}

	/**
	 * RDF statements have no order, so objects are sorted by sortKey to give a repeatable order to
	 * everything built from them.
	 */
	private static List<RDFNode> objects(Resource subject, Property property) {
		List<RDFNode> objects = subject.listProperties(property).mapWith(Statement::getObject).toList();
		objects.sort(Comparator.comparing(Client::sortKey));
		return objects;
	}

	/**
	 * Keeps only IRI objects whose name is already a key of items; literals, blank nodes and
	 * unknown names are dropped, so items must be filled before this is called.
	 */
	private static <T> List<T> named(Resource subject, Property property, Map<String, T> items) {
		List<T> found = new ArrayList<>();
		for (RDFNode node: objects(subject, property)) {
			if (node.isURIResource() && items.containsKey(name(node.asResource()))) {
				found.add(items.get(name(node.asResource())));
			}
		}
		return found;
	}

	/**
	 * When several objects match, the first in sortKey order wins, which for named objects is the
	 * smallest name; null when none match.
	 */
	private static <T> T first(Resource subject, Property property, Map<String, T> items) {
		List<T> found = named(subject, property, items);
		return found.isEmpty() ? null : found.get(0);
	}

	private static String string(Resource subject, Property property) {
		Statement statement = subject.getProperty(property);
		// The object must be a literal, or asLiteral fails; if the subject has several values,
		// Jena picks one of them.
		return statement == null ? null : statement.getObject().asLiteral().getLexicalForm();
	}

	private static Integer integer(Resource subject, Property property) {
		Statement statement = subject.getProperty(property);
		// The literal must convert to an int, or getInt throws.
		return statement == null ? null : statement.getInt();
	}

	private static String description(Resource subject) {
		String description = string(subject, DESCRIPTION);
		// A missing description becomes "" so model objects never hold null here.
		return description == null ? "" : description;
	}

	private static <T> ParameterAssociation<T> association(Resource node, T target) {
		// A bound that is absent from the node stays null.
		return new ParameterAssociation<>(target, integer(node, EXACTLY), integer(node, AT_LEAST), integer(node, AT_MOST));
	}

	private List<ParameterAssociation<Parameter>> parameterAssociations(Resource subject) {
		List<ParameterAssociation<Parameter>> associations = new ArrayList<>();
		// Each hasParameter object is a node holding a parameter reference and its bounds; nodes
		// whose parameter is not a known Parameter are skipped.
		for (RDFNode node: objects(subject, HAS_PARAMETER)) {
			Parameter parameter = first(node.asResource(), PARAMETER, parameters);
			if (parameter != null) {
				associations.add(association(node.asResource(), parameter));
			}
		}
		return associations;
	}

	private List<ParameterValue> parameterValues(Resource subject) {
		List<ParameterValue> values = new ArrayList<>();
		for (RDFNode node: objects(subject, HAS_VALUE)) {
			Statement value = node.asResource().getProperty(VALUE);
			Parameter parameter = first(node.asResource(), PARAMETER, parameters);
			if (parameter != null && value != null) {
				// getValue gives the typed Java value of the literal, for example an Integer for
				// an xsd:int.
				values.add(new ParameterValue(parameter, value.getObject().asLiteral().getValue()));
			}
		}
		return values;
	}

	/**
	 * Creates every named object first, then joins them, so that references may point anywhere.
	 */
	private void build() {
		for (Resource r: subjects(PARAMETER_TYPE)) {
			Parameter parameter = new Parameter(name(r));
			parameter.setDescription(description(r));
			parameter.setType(string(r, TYPE));
			parameter.setUnit(string(r, UNIT));
			List<String> alternatives = new ArrayList<>();
			// On parameters the alternatives are literals; on parameter objects the same property
			// names object values and is read with named() instead.
			for (RDFNode node: objects(r, VALUE_ALTERNATIVE)) {
				alternatives.add(node.asLiteral().getLexicalForm());
			}
			parameter.setValueAlternatives(alternatives);
			parameters.put(parameter.getName(), parameter);
		}
		// Shell pass: object values, children and alternatives below may refer to any parameter
		// object, whatever its name order.
		for (Resource r: subjects(PARAMETER_OBJECT_TYPE)) {
			parameterObjects.put(name(r), new ParameterObject(name(r)));
		}
		for (Resource r: subjects(PARAMETER_OBJECT_VALUE)) {
			ParameterObjectValue value = new ParameterObjectValue(name(r));
			value.setParameterObject(first(r, PARAMETER_OBJECT, parameterObjects));
			value.getValues().addAll(parameterValues(r));
			objectValues.put(value.getName(), value);
		}
		for (Resource r: subjects(PARAMETER_OBJECT_TYPE)) {
			ParameterObject object = parameterObjects.get(name(r));
			object.setDescription(description(r));
			object.getParameterAssociations().addAll(parameterAssociations(r));
			object.getChildren().addAll(named(r, CHILD, parameterObjects));
			object.getValueAlternatives().addAll(named(r, VALUE_ALTERNATIVE, objectValues));
		}
		for (Resource r: subjects(CAPABILITY)) {
			capabilities.put(name(r), new Capability(name(r)));
		}
		for (Resource r: subjects(CAPABILITY)) {
			Capability capability = capabilities.get(name(r));
			capability.setDescription(description(r));
			// Each hasInput node lists the alternatives for one input; addInput also records the
			// association on each output capability. An input with no known outputs gets an empty
			// set and can never be satisfied in getCombinedCapabilities.
			for (RDFNode node: objects(r, HAS_INPUT)) {
				Set<Capability> outputs = new LinkedHashSet<>(named(node.asResource(), OUTPUT, capabilities));
				capability.addInput(new CapabilityAssociation(capability, outputs));
			}
			for (ParameterAssociation<Parameter> association: parameterAssociations(r)) {
				capability.addParameterAssociation(association);
			}
			for (RDFNode node: objects(r, HAS_PARAMETER_OBJECT)) {
				ParameterObject object = first(node.asResource(), PARAMETER_OBJECT, parameterObjects);
				String property = string(node.asResource(), PROPERTY);
				// A later association with the same property replaces the earlier one in the
				// capability's map.
				if (object != null && property != null) {
					capability.addParameterObjectAssociation(property, association(node.asResource(), object));
				}
			}
		}
		for (Resource r: subjects(BLUEPRINT_TYPE)) {
			Blueprint blueprint = new Blueprint(name(r));
			blueprint.setDescription(description(r));
			blueprint.setBlueprintType(string(r, BLUEPRINT_TYPE_PROPERTY));
			named(r, HAS_CAPABILITY, capabilities).forEach(blueprint::addCapability);
			blueprint.setBasicInformation(first(r, BASIC_INFORMATION, objectValues));
			// Each capabilitySetting node names one capability and the values set for it; settings
			// whose capability is unknown are skipped whole.
			for (RDFNode node: objects(r, CAPABILITY_SETTING)) {
				Resource setting = node.asResource();
				Capability capability = first(setting, CAPABILITY_PROPERTY, capabilities);
				if (capability == null) {
					continue;
				}
				for (ParameterValue value: parameterValues(setting)) {
					blueprint.addParameterValue(capability, value);
				}
				for (RDFNode objectNode: objects(setting, HAS_OBJECT_VALUE)) {
					String property = string(objectNode.asResource(), PROPERTY);
					for (ParameterObjectValue value: named(objectNode.asResource(), OBJECT_VALUE, objectValues)) {
						blueprint.addParameterObjectValue(capability, property, value);
					}
				}
			}
			blueprints.put(blueprint.getName(), blueprint);
		}
		for (Resource r: subjects(INDIVIDUAL_DEVICE)) {
			// The blueprint is resolved here, so blueprints must already be built; it stays null
			// when none is known.
			IndividualDevice device = new IndividualDevice(name(r), first(r, BLUEPRINT, blueprints));
			device.setDescription(description(r));
			individualDevices.put(device.getName(), device);
		}
		for (Resource r: subjects(DEVICE_COMBINATION)) {
			deviceCombinations.put(name(r), new DeviceCombination(name(r)));
		}
		for (Resource r: subjects(DEVICE_COMBINATION)) {
			DeviceCombination combination = deviceCombinations.get(name(r));
			combination.setDescription(description(r));
			for (RDFNode node: objects(r, HAS_DEVICE)) {
				String part = name(node.asResource());
				// An individual device wins over a combination of the same name; a name in neither
				// map, such as a blueprint, is dropped.
				Device device = individualDevices.containsKey(part) ? individualDevices.get(part) : deviceCombinations.get(part);
				if (device != null) {
					combination.getDevices().add(device);
				}
			}
			// These are the combination's own capabilities; the capability queries below derive
			// theirs from the parts instead.
			combination.getCapabilities().addAll(named(r, HAS_CAPABILITY, capabilities));
		}
		for (Resource r: subjects(PROCESS_TAXONOMY)) {
			taxonomies.put(name(r), new ProcessTaxonomy(name(r)));
		}
		for (Resource r: subjects(PROCESS_TAXONOMY)) {
			ProcessTaxonomy taxonomy = taxonomies.get(name(r));
			taxonomy.getChildren().addAll(named(r, CHILD, taxonomies));
			taxonomy.getCapabilities().addAll(named(r, HAS_CAPABILITY, capabilities));
		}
	}

	public Model getOntology() {
		return model;
	}

	/**
	 * Runs the SPARQL SELECT query of the file on the ontology.
	 * 
	 * @throws IOException when the file cannot be read
	 */
	public ResultSet executeQuery(String file) throws IOException {
		String query = Files.readString(Path.of(file));
		// Runs on the RDF model, so it also sees triples added by the save methods.
		return QueryExecutionFactory.create(QueryFactory.create(query), model).execSelect();
	}

	public List<Capability> getCapabilities() {
		// A new list in name order; the Capability objects in it are the client's own.
		return new ArrayList<>(capabilities.values());
	}

	public Capability getCapability(String name) {
		return capabilities.get(name);
	}

	public Parameter getParameter(String name) {
		return parameters.get(name);
	}

	/**
	 * Finds the combined capabilities that the given capabilities produce. A combined capability
	 * is produced when each of its inputs has one of its outputs available; it then becomes
	 * available too, and the search repeats until nothing new is produced.
	 */
	public List<CombinedCapabilityInfo> getCombinedCapabilities(List<Capability> available) {
		// Fixpoint: for example, if C has inputs {A, B} and {D} and A and D are available, C is
		// reported with producers [A, D] and becomes available. A capability whose input is C may
		// then be found in the same pass or the next. Each pass reports at least one new
		// capability or ends the loop, so it runs at most once per capability plus one.
		Set<Capability> current = new LinkedHashSet<>(available);
		List<CombinedCapabilityInfo> results = new ArrayList<>();
		Set<Capability> reported = new LinkedHashSet<>();
		boolean changed = true;
		while (changed) {
			changed = false;
			for (Capability capability: capabilities.values()) {
				// Capabilities without inputs are never reported; a combined capability passed in
				// as available is still reported if its inputs are met.
				if (capability.getInputs().isEmpty() || reported.contains(capability)) {
					continue;
				}
				List<Capability> producers = new ArrayList<>();
				boolean produced = true;
				for (CapabilityAssociation input: capability.getInputs()) {
					List<Capability> found = new ArrayList<>(input.getOutputs());
					// The outputs are compared with == semantics, since Capability does not
					// override equals, so only this client's instances match.
					found.retainAll(current);
					// One empty input fails the capability, but the loop still finishes and the
					// collected producers are thrown away.
					produced &= !found.isEmpty();
					producers.addAll(found);
				}
				if (produced) {
					results.add(new CombinedCapabilityInfo(capability, producers));
					reported.add(capability);
					current.add(capability);
					changed = true;
				}
			}
		}
		return results;
	}

	/**
	 * @return the names of all parameters reachable from the capability: its own, then those of
	 *         its parameter objects and of their children
	 */
	public List<String> viewParameters(String capabilityName) {
		// A name reached twice keeps its first position.
		Set<String> names = new LinkedHashSet<>();
		Capability capability = getCapability(capabilityName);
		if (capability != null) {
			for (ParameterAssociation<Parameter> association: capability.getParameterAssociationsForParameters()) {
				names.add(association.getParameter().getName());
			}
			for (String property: capability.getParameterObjectProperties()) {
				// The association's target is the ParameterObject; its own parameters and those of
				// its children, depth first, are added.
				addParameterNames(capability.getParameterAssociation(property).getParameter(), names);
			}
		}
		return new ArrayList<>(names);
	}

	private static void addParameterNames(ParameterObject object, Set<String> names) {
		for (ParameterAssociation<Parameter> association: object.getParameterAssociations()) {
			names.add(association.getParameter().getName());
		}
		for (ParameterObject child: object.getChildren()) {
			addParameterNames(child, names);
		}
	}

	public ProcessTaxonomyModel getProcessTaxonomyModel() {
		return processTaxonomyModel;
	}

	public List<String> getBlueprints() {
		return new ArrayList<>(blueprints.keySet());
	}

	public Blueprint getBlueprint(String name) {
		return blueprints.get(name);
	}

	/**
	 * Makes the blueprint the client's only blueprint.
	 */
	public void setBlueprint(Blueprint blueprint) {
		// Every other blueprint is dropped; individual devices keep the Blueprint objects they
		// were built with.
		blueprints.clear();
		blueprints.put(blueprint.getName(), blueprint);
	}

	/**
	 * @return the names of the individual devices built on the blueprint
	 */
	public List<String> getDevicesForBlueprint(String name) {
		List<String> devices = new ArrayList<>();
		for (IndividualDevice device: individualDevices.values()) {
			// Matched by name, so a blueprint set with setBlueprint under the same name still
			// finds the devices.
			if (device.getBlueprint() != null && device.getBlueprint().getName().equals(name)) {
				devices.add(device.getName());
			}
		}
		return devices;
	}

	public List<String> getIndividualDevices() {
		return new ArrayList<>(individualDevices.keySet());
	}

	public IndividualDevice getIndividualDevice(String name) {
		return individualDevices.get(name);
	}

	public List<String> getDeviceCombinations() {
		return new ArrayList<>(deviceCombinations.keySet());
	}

	/**
	 * @return the names of the device combinations that are no combination's part
	 */
	public List<String> getHighestLevelDeviceCombinations() {
		// getDeviceCombinations returns a new list, so removing from it leaves the map alone. For
		// example, if A contains B and B contains device d, only A remains.
		List<String> highest = getDeviceCombinations();
		for (DeviceCombination combination: deviceCombinations.values()) {
			for (Device part: combination.getDevices()) {
				highest.remove(part.getName());
			}
		}
		return highest;
	}

	public DeviceCombination getDeviceCombination(String name) {
		return deviceCombinations.get(name);
	}

	private static List<String> namesWithCapability(Map<String, ? extends Device> devices, Capability capability) {
		List<String> names = new ArrayList<>();
		for (Device device: devices.values()) {
			// contains relies on identity, because Capability does not override equals, so the
			// capability must come from this client.
			if (device.getCapabilities().contains(capability)) {
				names.add(device.getName());
			}
		}
		return names;
	}

	public List<String> getBlueprintsByCapability(Capability capability) {
		return namesWithCapability(blueprints, capability);
	}

	public List<String> getIndividualDevicesByCapability(Capability capability) {
		return namesWithCapability(individualDevices, capability);
	}

	/**
	 * @return the names of the device combinations whose parts have the capability or produce it
	 *         by combining their capabilities
	 */
	public List<String> getDeviceCombinationsByCapability(Capability capability) {
		List<String> names = new ArrayList<>();
		for (String name: deviceCombinations.keySet()) {
			// Only the parts' capabilities count, not the combination's own hasCapability list.
			List<Capability> simple = getSimpleCapabilitiesForDeviceCombination(name);
			boolean has = simple.contains(capability);
			for (CombinedCapabilityInfo info: getCombinedCapabilities(simple)) {
				// Identity comparison, as in namesWithCapability.
				has |= info.getCombinedCapability() == capability;
			}
			if (has) {
				names.add(name);
			}
		}
		return names;
	}

	/**
	 * @return the capabilities of all parts of the device combination, recursively, each once;
	 *         empty for an unknown name
	 */
	public List<Capability> getSimpleCapabilitiesForDeviceCombination(String name) {
		Set<Capability> simple = new LinkedHashSet<>();
		DeviceCombination combination = getDeviceCombination(name);
		if (combination != null) {
			addSimpleCapabilities(combination, simple);
		}
		return new ArrayList<>(simple);
	}

	private static void addSimpleCapabilities(DeviceCombination combination, Set<Capability> simple) {
		for (Device part: combination.getDevices()) {
			// Nested combinations are flattened to their leaf parts, so a nested combination's own
			// capabilities are never read.
			if (part instanceof DeviceCombination) {
				addSimpleCapabilities((DeviceCombination) part, simple);
			} else {
				simple.addAll(part.getCapabilities());
			}
		}
	}

	/**
	 * Adds the combined capabilities of the combination's simple capabilities to it, in the model
	 * objects and in the ontology.
	 */
	private void addCombinedCapabilities(DeviceCombination combination) {
		// createResource returns the model's resource for that IRI. Jena models are sets of
		// triples, so repeated saves add no duplicate hasCapability statements.
		Resource resource = model.createResource(NS + combination.getName());
		for (CombinedCapabilityInfo info: getCombinedCapabilities(getSimpleCapabilitiesForDeviceCombination(combination.getName()))) {
			combination.getCapabilities().add(info.getCombinedCapability());
			resource.addProperty(HAS_CAPABILITY, model.createResource(NS + info.getCombinedCapability().getName()));
		}
	}

	/**
	 * Saves the combined capabilities of the combination and writes the whole ontology to the
	 * file as RDF/XML.
	 */
	public void saveCombinedCapabilities(DeviceCombination combination, String file) throws FileNotFoundException {
		// The file is opened before the model is changed, so a FileNotFoundException leaves the
		// model untouched.
		try (PrintStream out = new PrintStream(file)) {
			addCombinedCapabilities(combination);
			model.write(out, "RDF/XML");
		}
	}

	/**
	 * Saves the combined capabilities of every device combination and writes the whole ontology
	 * to the file in the Jena language lang (null: RDF/XML).
	 */
	public void saveAllDeviceCombinations(String file, String lang) throws FileNotFoundException {
		// Each combination's combined capabilities come from its parts only, so the order of this
		// loop does not change what is added.
		try (PrintStream out = new PrintStream(file)) {
			for (DeviceCombination combination: deviceCombinations.values()) {
				addCombinedCapabilities(combination);
			}
			model.write(out, lang);
		}
	}

	/**
	 * Finds every set of individual devices that together have the capability and prints each as
	 * one line of names.
	 */
	public List<Set<String>> getCombinationPossibilitiesForCapability(Capability capability) {
		// A fresh visiting set starts the recursion with no capability on the path.
		List<Set<String>> sets = combinationPossibilities(capability, new LinkedHashSet<>());
		if (sets.isEmpty()) {
			System.out.println("No combination of individual devices has the capability " + capability + ".");
		}
		for (Set<String> set: sets) {
			System.out.println(App.joinStrings(", ", set));
		}
		return sets;
	}

	/**
	 * One device that has the capability is a set; a combined capability also gives, for each
	 * input, one of its outputs with a set for that output, merged.
	 */
	private List<Set<String>> combinationPossibilities(Capability capability, Set<Capability> visiting) {
		// For example, if C has inputs {A} and {B, D}, with d1 having A, d2 B, d3 D and d4 C, the
		// result is {d4}, {d1, d2}, {d1, d3}. TreeSet names are sorted, and the outer set drops
		// equal sets found twice.
		Set<Set<String>> sets = new LinkedHashSet<>();
		for (IndividualDevice device: individualDevices.values()) {
			if (device.getCapabilities().contains(capability)) {
				sets.add(new TreeSet<>(Set.of(device.getName())));
			}
		}
		// add returns false when the capability is already on the current path, so a cycle through
		// inputs contributes only direct devices; the remove below lets other branches visit it
		// again.
		if (!capability.getInputs().isEmpty() && visiting.add(capability)) {
			// Starts with one empty set so the first input's choices merge into nothing. An input
			// with no sets empties combined, so the capability then gets no combined sets.
			List<Set<String>> combined = List.of(new TreeSet<>());
			for (CapabilityAssociation input: capability.getInputs()) {
				List<Set<String>> next = new ArrayList<>();
				for (Capability output: input.getOutputs()) {
					for (Set<String> choice: combinationPossibilities(output, visiting)) {
						for (Set<String> set: combined) {
							Set<String> merged = new TreeSet<>(set);
							merged.addAll(choice);
							next.add(merged);
						}
					}
				}
				combined = next;
			}
			sets.addAll(combined);
			visiting.remove(capability);
		}
		return new ArrayList<>(sets);
	}
}
