/*
 * Command-line front end for an ontology of capabilities, devices, blueprints and process
 * taxonomies: main parses the arguments with Apache Commons CLI, builds one shared Client and then
 * runs every requested action. Each action looks up its named item through that client, prints
 * "not found" and returns when the lookup gives null, and otherwise writes formatted text to
 * standard output. Tree-shaped data (capability chains, device parts, parameter objects,
 * taxonomies) is printed by recursive helpers that take a nesting level. getIndentation turns that
 * level into spaces. The client field must be assigned in main before any action method runs,
 * because every action reads it without a check.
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.jena.query.QueryParseException;
import org.apache.jena.query.ResultSetFormatter;

public class App {
	/**
	 * Shared by every action method; it is null until main assigns it after a successful parse, so
	 * actions can only run from main's dispatch section.
	 */
	private static Client client;
	/**
	 * Unit of indentation: getIndentation repeats it once per nesting level, and printDevice also
	 * appends it directly to add one extra step inside a level.
	 */
	private static final String baseIndent = "   ";
	private static final String RUN_COMMAND = "capabilityQueryLib";
	
	private static final String HELP_OPT = "h";
	private static final String HELP_LONG_OPT = "help";
	
	private static final String DEVICE_OPT = "d";
	private static final String DEVICE_LONG_OPT = "device";
	
	private static final String COMBINED_INFO_OPT = "c";
	private static final String COMBINED_INFO_LONG_OPT = "combinedCapability";
	
	private static final String SIMPLE_CAPABILITIES_OPT = "s";
	private static final String SIMPLE_CAPABILITIES_LONG_OPT = "simpleCapabilities";
	private static final String ONTOLOGY_OPT = "o";
	private static final String ONTOLOGY_LONG_OPT = "ontology";
	private static final String SIMPLE_INFO_OPT = "sc";
	private static final String SIMPLE_INFO_LONG_OPT = "simpleCapability";
	private static final String COMBINED_CAPABILITIES_OPT = "cc";
	private static final String COMBINED_CAPABILITIES_LONG_OPT = "combinedCapabilities";
	private static final String QUERY_OPT = "q";
	private static final String QUERY_LONG_OPT = "query";
	/**
	 * Only read together with -d: main passes its value to printDeviceParts, which saves only when
	 * the value is non-null.
	 */
	private static final String SAVE_OPT = "sd";
	private static final String SAVE_LONG_OPT = "saveDevice";
	private static final String CAPABILITY_LIST_OPT = "lc";
	private static final String CAPABILITY_LIST_LONG_OPT = "capabilityList";
	private static final String CAPABILITY_PARAMETERS_OPT = "cp";
	private static final String CAPABILITY_PARAMETERS_LONG_OPT = "capabilityParameters";
	private static final String BLUEPRINTS_OPT = "bl";
	private static final String BLUEPRINTS_LONG_OPT = "blueprints";
	
	private static final String DEVICES_CAPABILITY_OPT = "dc";
	private static final String DEVICES_CAPABILITY_LONG_OPT = "devicesByCapability";
	
	private static final String BLUEPRINT_OPT = "b";
	private static final String BLUEPRINT_LONG_OPT = "blueprint";
	
	private static final String INDIVIDUAL_DEVICES_OPT = "il";
	private static final String INDIVIDUAL_DEVICES_LONG_OPT = "individualDevices";
	
	private static final String DEVICE_COMBINATIONS_OPT = "dl";
	private static final String DEVICE_COMBINATIONS_LONG_OPT = "deviceCombinations";
	
	private static final String INDIVIDUAL_DEVICE_OPT = "i";
	private static final String INDIVIDUAL_DEVICE_LONG_OPT = "individualDevice";
	
	private static final String TAXONOMY_MODEL_OPT = "pm";
	private static final String TAXONOMY_MODEL_LONG_OPT = "processTaxonomyModel";
	
	private static final String TAXONOMY_OPT = "p";
	private static final String TAXONOMY_LONG_OPT = "processTaxonomy";
	
	private static final String TAXONOMY_CAPABILITIES_OPT = "pc";
	private static final String TAXONOMY_CAPABILITIES_LONG_OPT = "processTaxonomyCapabilities";
	
	private static final String SAVE_ALL_OPT = "sa";
	private static final String SAVE_ALL_LONG_OPT = "saveDeviceCombinations";
	
	private static final String COMBINATION_POSSIBILITIES_OPT = "pd";
	private static final String COMBINATION_POSSIBILITIES_LONG_OPT = "possibleCombinations";
	
	private static final String ALL_CAPABILITY_COMBINATIONS_OPT = "ac";
	/**
	 * The long name is the same string as the short name, so this option is written either as -ac
	 * or as --ac.
	 */
	private static final String ALL_CAPABILITY_COMBINATIONS_LONG_OPT = "ac";
	
    /**
     * Runs in three phases: print usage for an empty command line, parse and check for help, then
     * build the client and execute each requested action.
     */
    public static void main( String[] args ) {
    		
    		Options options = cliOptions();
    		HelpFormatter help = new HelpFormatter();
    		// With no arguments at all, usage is printed and the program stops before any client
    		// or ontology is loaded.
    		if (args.length == 0) {
    			help.printHelp(RUN_COMMAND, options);
    			return;
    		}
        
        CommandLineParser parser = new DefaultParser();
        try {
	        	// DefaultParser throws ParseException for unknown options or a missing required
	        	// value; that is handled by the catch at the bottom, which prints the message
	        	// followed by usage.
	        	CommandLine cmd = parser.parse(options, args);
	        // Help takes precedence over every other option: it returns before the client is
	        // built, so no other option given with it is executed.
	        if (cmd.hasOption(HELP_OPT)) {
	            help.printHelp(RUN_COMMAND, options);
	        		return;
	        }
	        
	        
	        // The client has to exist before any action below; -o selects the ontology file, and
	        // otherwise the no-argument constructor decides which ontology is used.
	        if (cmd.hasOption(ONTOLOGY_OPT)) {
	        		client = new Client(cmd.getOptionValue(ONTOLOGY_OPT));
	        } else {
	        		client = new Client();
	        }
	        
	        // The actions are independent ifs, so several options in one command run in this fixed
	        // order, whatever their order on the command line; a "not found" in one action does
	        // not stop the later ones.
	        if (cmd.hasOption(COMBINED_CAPABILITIES_OPT)) {
	        		combinedCapabilities(cmd.getOptionValues(COMBINED_CAPABILITIES_OPT));
	        }
	        
	        if (cmd.hasOption(SIMPLE_INFO_OPT)) {
	        		simpleCapabilityInfo(cmd.getOptionValue(SIMPLE_INFO_OPT));
	        }
	            
	        if (cmd.hasOption(COMBINED_INFO_OPT)) {
	        		combinedCapabilityInfo(cmd.getOptionValue(COMBINED_INFO_OPT));
	        }
	        
	        if (cmd.hasOption(DEVICE_OPT)) {
		        	// getOptionValue returns null when -sd is absent, which tells printDeviceParts
		        	// to skip saving.
		        	printDeviceParts(cmd.getOptionValue(DEVICE_OPT), cmd.getOptionValue(SAVE_OPT));
	        }
	        
	        if (cmd.hasOption(SIMPLE_CAPABILITIES_OPT)) {
	        		printSimpleCapabilities(cmd.getOptionValue(SIMPLE_CAPABILITIES_OPT));
	        }
	        
	        if (cmd.hasOption(QUERY_OPT)) {
	        		executeQuery(cmd.getOptionValue(QUERY_OPT));
	        }
	        
	        if (cmd.hasOption(CAPABILITY_LIST_OPT)) {
	        		listCapabilities();
	        }
	        
	        if (cmd.hasOption(CAPABILITY_PARAMETERS_OPT)) {
	        		listParamsForCapability(cmd.getOptionValue(CAPABILITY_PARAMETERS_OPT));
	        }
	        
	        if (cmd.hasOption(BLUEPRINTS_OPT)) {
	        		listBlueprints();
	        }
	        
	        if (cmd.hasOption(DEVICES_CAPABILITY_OPT)) {
	        		listDevicesByCapability(cmd.getOptionValue(DEVICES_CAPABILITY_OPT));
	        }
	        
	        if (cmd.hasOption(BLUEPRINT_OPT)) {
		        	printBlueprint(cmd.getOptionValue(BLUEPRINT_OPT));
	        }
	        
	        if (cmd.hasOption(INDIVIDUAL_DEVICES_OPT)) {
	        		printIndividualDevices();
	        }
	        
	        if (cmd.hasOption(INDIVIDUAL_DEVICE_OPT)) {
	        		printIndividualDevice(cmd.getOptionValue(INDIVIDUAL_DEVICE_OPT));
	        }
	        
	        if (cmd.hasOption(DEVICE_COMBINATIONS_OPT)) {
	        		printDeviceCombinations();
	        }
	        
	        if (cmd.hasOption(TAXONOMY_MODEL_OPT)) {
	        		printProcessTaxonomyModel();
	        }
	        
	        if (cmd.hasOption(TAXONOMY_OPT)) {
	        		printProcessTaxonomy(cmd.getOptionValue(TAXONOMY_OPT));
	        }
	        
	        if (cmd.hasOption(TAXONOMY_CAPABILITIES_OPT)) {
	        		printCapabilitiesForProcess(cmd.getOptionValue(TAXONOMY_CAPABILITIES_OPT));
	        }
	        
	        if (cmd.hasOption(SAVE_ALL_OPT)) {
	        		saveAllDeviceCombinations(cmd.getOptionValue(SAVE_ALL_OPT));
	        }
	        
	        if (cmd.hasOption(COMBINATION_POSSIBILITIES_OPT)) {
	        		combinationPossibilities(cmd.getOptionValue(COMBINATION_POSSIBILITIES_OPT));
	        }
	        
	        if (cmd.hasOption(ALL_CAPABILITY_COMBINATIONS_OPT)) {
	        		listAllCapabilityCombinations();
	        }
        } catch (ParseException e) {
        		System.out.println(e.getMessage());
        	    help.printHelp(RUN_COMMAND, options);
        }
    }
    
    /**
     * Registers every option with its short name, long name, whether it takes an argument, and the
     * help text that HelpFormatter prints.
     */
    private static Options cliOptions() {
    		Options options = new Options();
    		
    		// The third constructor argument true means the option expects a value, here the path
    		// of the ontology file.
    		Option ontology = new Option(ONTOLOGY_OPT, ONTOLOGY_LONG_OPT, true, "Ontology file to be used");
	        options.addOption(ontology);
	        options.addOption(DEVICE_OPT, DEVICE_LONG_OPT, true, "Get information about this device combination.");
	        options.addOption(INDIVIDUAL_DEVICE_OPT, INDIVIDUAL_DEVICE_LONG_OPT, true, "Get information about this individual device.");
	        options.addOption(CAPABILITY_PARAMETERS_OPT, CAPABILITY_PARAMETERS_LONG_OPT, true, "List parameters for a capability.");
	        options.addOption(COMBINED_INFO_OPT, COMBINED_INFO_LONG_OPT, true, "Information about given combined capability.");
	        options.addOption(SIMPLE_CAPABILITIES_OPT, SIMPLE_CAPABILITIES_LONG_OPT, true, "The simple capabilities of a device combination.");
	        options.addOption(HELP_OPT, HELP_LONG_OPT, false, "Print this help message and exit.");
	        options.addOption(CAPABILITY_LIST_OPT, CAPABILITY_LIST_LONG_OPT, false, "List the names of  all capabilities in the ontology.");
	        options.addOption(SIMPLE_INFO_OPT, SIMPLE_INFO_LONG_OPT, true, "Display information about a simple capability");
	        options.addOption(QUERY_OPT, QUERY_LONG_OPT, true, "Execute the given SparQL query file.");
	        options.addOption(SAVE_OPT, SAVE_LONG_OPT, true, "Save device combined capability information to given "
	        		+ " ontology. Used with -d or --device.");
	        
	        // This option is configured separately because it has to accept a list of capability
	        // names instead of a single value.
	        Option combinedCapabilities = new Option(COMBINED_CAPABILITIES_OPT, COMBINED_CAPABILITIES_LONG_OPT, true, 
	        		"Show the combined capabilities that can be "
	        		+ "formed from a combination of the given capabilities.");
	        // With unlimited values and ',' as value separator, "-cc A,B,C" produces the array
	        // {"A","B","C"}, which main hands to combinedCapabilities.
	        combinedCapabilities.setArgs(Option.UNLIMITED_VALUES);
	        combinedCapabilities.setValueSeparator(',');
	        options.addOption(combinedCapabilities);
	        options.addOption(BLUEPRINTS_OPT, BLUEPRINTS_LONG_OPT, false, 
	        		"List the names of all blueprints in the ontology and individual devices based on them.");
	        options.addOption(DEVICES_CAPABILITY_OPT, DEVICES_CAPABILITY_LONG_OPT, true, 
	        		"List names of the blueprints, individual devices and device combinations which have the given capability.");
	        options.addOption(BLUEPRINT_OPT, BLUEPRINT_LONG_OPT, true, "Show information about the blueprint with the given name.");
	        options.addOption(INDIVIDUAL_DEVICES_OPT, INDIVIDUAL_DEVICES_LONG_OPT, false, 
	        		"List the names of all individual devices in the ontology.");
	        options.addOption(DEVICE_COMBINATIONS_OPT, DEVICE_COMBINATIONS_LONG_OPT, false, 
	        		"List the names of all device combinations in the ontology.");
	        options.addOption(TAXONOMY_MODEL_OPT, TAXONOMY_MODEL_LONG_OPT, false, 
	        		"Show the process taxonomy model and related capabilities.");
	        options.addOption(TAXONOMY_OPT, TAXONOMY_LONG_OPT, true, "Show information abou the given process taxonomy.");
	        options.addOption(TAXONOMY_CAPABILITIES_OPT, TAXONOMY_CAPABILITIES_LONG_OPT, true, 
	        		"List capabilities that implement the given process taxonomy either directly or through its children.");
	        options.addOption(SAVE_ALL_OPT, SAVE_ALL_LONG_OPT, true, 
	        		"Calculate the combined capabilities of all device combinations and save them to the given ontology file.");
	        options.addOption(COMBINATION_POSSIBILITIES_OPT, COMBINATION_POSSIBILITIES_LONG_OPT, true, 
	        		"Find all possible device combination possibilities for the given capability.");
	        options.addOption(ALL_CAPABILITY_COMBINATIONS_OPT, ALL_CAPABILITY_COMBINATIONS_LONG_OPT, false, 
	        		"List all possible capability combinations.");
	        
	        return options;
    }


	/**
	 * Resolves every name before querying; the first unknown name aborts the whole request, so the
	 * combined-capability query never runs on a partial list.
	 */
	private static void combinedCapabilities(String[] names) {
		System.out.println("Showing combined capabilities for " + joinStrings(", ", Arrays.asList(names)));
		List<Capability> capabilities = new ArrayList<>();
		
		for (String name: names) {
			Capability capability = client.getCapability(name);
			if (capability == null) {
				System.out.println("Capability " + name + " not found.");
				return;
			}
			capabilities.add(capability);
		}
		
		showCombinedCapabilities(capabilities);
		
	}
	
	/**
	 * Asks the client for the combined capabilities that can be formed from the given list, and
	 * prints one line per result in the form "producers produce combined"; for example, producers
	 * A and B forming X print "A, B produce X".
	 */
	private static void showCombinedCapabilities(List<Capability> capabilities) {
		List<Client.CombinedCapabilityInfo> results = client.getCombinedCapabilities(capabilities);
		
		// An empty result prints "no results"; the loop below then simply has nothing to print.
		if (results.size() == 0) {
			System.out.println("no results");
		}
		
		for (Client.CombinedCapabilityInfo result: results) {
			List<String> producerNames = new ArrayList<>();
			for (Capability capability: result.getProducedBy()) {
				producerNames.add(capability.getName());
			}
			System.out.println(joinStrings(", ", producerNames) + " produce " + result.getCombinedCapability());
		}
	}
	
	private static void simpleCapabilityInfo(String name) {
		System.out.println("Printing simple capability information about capability " + name);
		Capability capability = client.getCapability(name);
		if (capability == null) {
			System.out.println("Capability " + name + " not found.");
			return;
		}
		
		printOutputs(capability, 0);
	}
    
    /**
     * Recursive walk downward: prints the capability at this level, then, for each association in
     * getOutputs, prints that association's input one level deeper, so the printed depth follows
     * the length of the chain.
     */
    private static void printOutputs(Capability capability, int level) {
    		String indent = getIndentation(level);
    		System.out.println(indent + capability);
    		
    		for (CapabilityAssociation association: capability.getOutputs()) {
    			printOutputs(association.getInput(), level + 1);
    		}
    }
    
    /**
     * Prints each capability the client returns for the named device combination, one per line
     * using its toString; this method has no not-found message of its own.
     */
    private static void printSimpleCapabilities(String machine) {
		System.out.println("Simple capabilities for device combination " + machine);
		for (Capability capability: client.getSimpleCapabilitiesForDeviceCombination(machine)) {
			System.out.println(capability);
		}
	}
    
    /**
     * Prints the named device combination as a tree, then saves its combined capabilities to the
     * given file when one is supplied.
     */
    private static void printDeviceParts(String name, String file) {
    		DeviceCombination device = client.getDeviceCombination(name);
    		if (device == null) {
    			System.out.println("There is no device named " + name + " in the ontology.");
    			return;
    		}
    		System.out.println("Printing devices for " + device.getName() + ":");
    		printDeviceParts(device, 0);
    		// file is null unless -sd was given, and in that case nothing is written.
    		if (file != null) {
    			try {
					client.saveCombinedCapabilities(device, file);
				} catch (FileNotFoundException e) {
					System.out.println("Cannot write ontology");
				}
    		}
    }
    
    /**
     * Repeats baseIndent level times; for example, level 2 gives six spaces, and level 0 gives an
     * empty string because nCopies(0, ...) is empty and joinStrings returns "" for no items.
     */
    private static String getIndentation(int level) {
    		return joinStrings("", Collections.nCopies(level, baseIndent));
    }
    
    /**
     * Depth-first print: the device's own details come first, then each child device is printed
     * recursively one level deeper under a "devices:" header at the parent's indent.
     */
    private static void printDeviceParts(Device device, int level) {
    		String indent = getIndentation(level);
    		printDevice(device, level);
    		
    		// A null or empty child list marks a leaf, so no header is printed for it.
    		if (device.getDevices() == null || device.getDevices().size() <= 0) {
    			return;
    		}
    		
    		System.out.println(indent + "devices:");
    		for (Device part: device.getDevices()) {
    			printDeviceParts(part, level + 1);
    		}
    }
    
    /**
     * Prints a single device without its children: name, blueprint, description, basic resource
     * information, then each capability with its parameter values and parameter object values.
     */
    private static void printDevice(Device device, int level) {
    		String indent = getIndentation(level);
    		System.out.println(indent + "name: " + device.getName());
	    		
	    		Blueprint blueprint = device.getBlueprint();
	    		if (blueprint != null) {
	    			System.out.println(indent + "blueprint: " + blueprint.getName());
	    			System.out.println(indent + "blueprint type: " + blueprint.getBlueprintType());
	    		}
	    		// Only a non-empty description is printed, and it is shown in its plain-text form.
	    		if (!device.getDescription().isEmpty()) {
	    			System.out.println(indent + "Description: " + device.getDescriptionAsPlainText());
	    		}
	    		
	    		// The cast is valid only because the type check comes first; it gives access to
	    		// getBlueprintType on a device that is itself a blueprint.
	    		if (device.getType() == Device.Type.BLUEPRINT) {
	    			System.out.println(indent + "blueprint type: " + ((Blueprint) device).getBlueprintType());
	    		}
	    		
	    		ParameterObjectValue info = device.getBasicInformation();
	    		if (info != null) {
	    			System.out.println(indent + "Basic resource information:");
	    			for (ParameterValue value: info.getValues()) {
	    				System.out.println(indent + baseIndent + value.getParameter().getName() +
	    						": " + value.getValue());
	    			}
	    		}
	    		
	    		// A device without capabilities stops here, after its basic information.
	    		if (!(device.getCapabilities().size() > 0)) {
	    			return;
	    		}
	    		
	    		System.out.println(indent + "capabilities:");
	    		for (Capability capability: device.getCapabilities()) {
	    			System.out.println(indent + baseIndent + capability);
	    			
	    			Set<ParameterValue> paramValues = device.getParameterValuesForCapability(capability);
	    			// The "Parameters:" header is skipped only when the capability has no plain
	    			// parameter values and no parameter object properties; if either kind exists,
	    			// the header is printed.
	    			if (paramValues == null || paramValues.isEmpty()) { 
	    				if (device.getCapabilityParameterObjectProperties(capability).isEmpty()) {
	    					continue;
	    				}
	    			}
	    			System.out.println(baseIndent + indent + "Parameters: ");
	    			// paramValues can be null while object properties exist, so it is guarded
	    			// before iteration.
	    			if (paramValues != null) {
	    				for (ParameterValue value: paramValues) {
	        				System.out.println(indent + baseIndent + baseIndent + value.getParameter().getName() + ": " + value.getValue());
	        			}
	    			}
	    			for (String property: device.getCapabilityParameterObjectProperties(capability)) {
	    				System.out.println(indent + baseIndent + baseIndent + property + ": ");
	    				for (ParameterObjectValue value: device.getParameterObjectValue(capability, property)) {
	    					// Adding getIndentation(3) puts object values three levels below the
	    					// device's indent; at device level 0 that is nine spaces.
	    					System.out.println(indent + getIndentation(3) + value.getParameterObject().getName());
	    					for (ParameterValue paramValue: value.getValues()) {
	    						System.out.println(indent + getIndentation(3) + paramValue.getParameter().getName() + ": " + paramValue.getValue());
	    					}
	    				}
	    			}
	    			
	    		}
    }
    
    /**
     * Prints only the individual device's own details at level 0; unlike printDeviceParts, it does
     * not walk child devices.
     */
    private static void printIndividualDevice(String name) {
    		IndividualDevice device = client.getIndividualDevice(name);
    		if (device == null) {
    			System.out.println("Individual device with name " + name + " not found.");
    			return;
    		}
    		
    		printDevice(device, 0);
    }
    
    /**
     * Blueprints are printed with the same printDevice routine, since printDevice accepts any
     * Device and adds the blueprint type when the device's type is BLUEPRINT.
     */
    private static void printBlueprint(String name) {
    		Blueprint blueprint = client.getBlueprint(name);
    		if (blueprint == null) {
    			System.out.println("blueprint with name " + name + " not found.");
    			return;
    		}
    		
    		printDevice(blueprint, 0);
    }
    
    private static void combinedCapabilityInfo(String name) {
		System.out.println("Printing combined capability information about capability " + name);
		Capability capability = client.getCapability(name);
		if (capability == null) {
			System.out.println("Capability " + name + " not found.");
			return;
		}	
		
    		printInputs(capability, 0);
		
	}
    
    /**
     * Recursive walk upward through getInputs: a single output is printed one level deeper, while
     * several alternative outputs are listed under "one of:" at the next level with each
     * alternative one level further in. For example, C with input outputs {A, B} prints C at 0,
     * "one of:" at 1, and A and B at 2.
     */
    private static void printInputs(Capability capability, int level) {
    		String indent = getIndentation(level);
    		System.out.println(indent + capability);
    		// The level is raised once here, so both the "one of:" header and single-output
    		// recursion use the child level.
    		level += 1;
    		indent = getIndentation(level);
    		
    		for (CapabilityAssociation association: capability.getInputs()) {
    			Set<Capability> outputs = association.getOutputs();
    			if (outputs.size() == 1) {
    				printInputs(outputs.iterator().next(), level);
    			} else {
    				System.out.println(indent + "one of:");
    				for (Capability output: outputs) {
    					printInputs(output, level + 1);
    				}
    			}
    		}
    }
    
    /**
     * Has the client run the query read from the file, and prints the result set as a text table,
     * passing the ontology as the prefix mapping used to shorten URIs.
     */
    private static void executeQuery(String file) {
    		try {
    			ResultSetFormatter.out(client.executeQuery(file), client.getOntology());
    		} catch (IOException e) {
    			System.out.println("Query file " + file + " not found");
    		} catch (QueryParseException e) {
    			System.out.println("Invalid SPARQL query: " + e.getMessage());
    		}
    }
    
    private static void listCapabilities() {
    		System.out.println("Listing capabilities:");
    		for (Capability capability: client.getCapabilities()) {
    			// The trailing "\n" together with println leaves a blank line after each
    			// capability's name and description.
    			System.out.println(capability.getName() + ": " + capability.getDescription() + "\n");
    		}
    }
    
    /**
     * Prints three sections: plain parameters via paramAssocInfo, then each parameter object
     * property with its cardinality and object tree, then the view parameters the client lists for
     * the capability's name.
     */
    private static void listParamsForCapability(String name) {
		Capability capability = client.getCapability(name);
		if (capability == null) {
			System.out.println("Capability " + name + " not found.");
			return;
		}	
		
    		System.out.println("Showing parameters for capability " + name + ":");
    		
    		for (ParameterAssociation<Parameter> paramAssoc: capability.getParameterAssociationsForParameters()) {
    			System.out.println(paramAssocInfo(paramAssoc));
    		}
    		for (String property: capability.getParameterObjectProperties()) {
    			ParameterAssociation<ParameterObject> paramAssoc = capability.getParameterAssociation(property);
    			String cardinality = cardinalityInfo(paramAssoc);
    			// An empty cardinality string means no bounds are set, and in that case the
    			// parentheses are left out.
    			if (cardinality.length() > 0) {
    				cardinality = " (" + cardinality + ")";
    			}
    			
    			System.out.println(property + cardinality + ": ");
    			printParameterObject(paramAssoc.getParameter(), 1);
    		}
        
        
        System.out.println("\nShowing view parameters:");
        for (String param: client.viewParameters(capability.getName())) {
        		System.out.println(param);
        }
    }
    
    /**
     * Builds "name (cardinality, unit, type: alternatives): description". The unit is prepended
     * first and the cardinality last, so the cardinality ends up leading. For example, cardinality
     * "1", unit "mm" and type "float" with no alternatives give "name (1, mm, float):
     * description".
     */
    private static String paramAssocInfo(ParameterAssociation<Parameter> paramAssoc) {
    		Parameter param = paramAssoc.getParameter();
    		String info = "";
    		if (param.getType() != null) {
    			info = param.getType();
    			if (param.getValueAlternatives() != null) {
    				info = info + ": " + joinStrings(", ", param.getValueAlternatives());
    			}
    		}
    		if (param.getUnit() != null) {
    			info = param.getUnit() + ", " + info;
    		}
    		
    		String cardinality = cardinalityInfo(paramAssoc);
    		if (cardinality.length() > 0) {
    			info = cardinality + ", " + info;
    		}
    		
    		return param.getName() + " (" + info + "): " + param.getDescription();
    }
    
    /**
     * Renders the bounds as text: exactly takes precedence; otherwise a range is produced with
     * open ends left blank. For example, atLeast 1 alone gives "1-", atMost 3 alone gives "-3",
     * both give "1-3", and no bounds give "".
     */
    private static String cardinalityInfo(ParameterAssociation<?> paramAssoc) {
    		String cardinality = "";
		Integer exactly = paramAssoc.getExactly();
		Integer atLeast = paramAssoc.getAtLeast();
		Integer atMost = paramAssoc.getAtMost();
		if (exactly != null) {
			cardinality = exactly.toString();
		} else if (atLeast != null || atMost != null) {
			if (atLeast != null) {
				cardinality = atLeast.toString();
			}
			cardinality = cardinality + "-";
			if (atMost != null) {
				cardinality = cardinality +  atMost.toString();
			}
		}
		return cardinality;
    }
    
    /**
     * For each blueprint name, prints the name, then the names of the individual devices based on
     * it, indented one level; a null device list prints nothing under the blueprint.
     */
    private static void listBlueprints() {
		String indentation = getIndentation(1);
    		System.out.println("Listing all blueprint names and individual devices based on them: ");
    		for (String blueprint: client.getBlueprints()) {
    			System.out.println(blueprint);
    			
    			List<String> devices = client.getDevicesForBlueprint(blueprint);
    			if (devices != null) {
        			for (String device: devices) {
        				System.out.println(indentation + device);
        			}	
    			}
    		}
        }
    
    /**
     * Checks that the capability exists, then reports three separate lookups in fixed order:
     * blueprints, individual devices, then device combinations that have it.
     */
    private static void listDevicesByCapability(String capabilityName) {
    	Capability capability = client.getCapability(capabilityName);
    	if (capability == null) {
    		System.out.println("Capability " + capabilityName + " does not exist in the system.");
    		return;
    	}
    	
    	List<String> blueprints = client.getBlueprintsByCapability(capability);
    	printDeviceNames(blueprints, "blueprints", capabilityName);
    	
    	List<String> individuals = client.getIndividualDevicesByCapability(capability);
    	printDeviceNames(individuals, "individual devices", capabilityName);
    	
    	List<String> combinations = client.getDeviceCombinationsByCapability(capability);
    	printDeviceNames(combinations, "device combinations", capabilityName);
    }

	/**
	 * Prints a header or a "No ... found" line, each preceded by a blank line, followed by the
	 * names; names must be non-null because isEmpty is called on it.
	 */
	private static void printDeviceNames(List<String> names, 
			String deviceType, String capabilityName) {
		
		if (names.isEmpty()) {
			System.out.println("\nNo " + deviceType + " found for capability " +
		    		capabilityName + ".");
		} else {
			System.out.println("\nListing names for " + deviceType + " which have the capability " +
		    		capabilityName + ".");
		}
		
		for (String device: names) {
			System.out.println(device);
		}
	}
    
    private static void printIndividualDevices() {
    		System.out.println("Printing the names of all individual devices.");
		for (String device: client.getIndividualDevices()) {
			System.out.println(device);
		}
    }
    
    /**
     * Prints two separate lists from the client: the highest-level device combinations first, then
     * the full list of device combinations.
     */
    private static void printDeviceCombinations() {
    		System.out.println("Listing the names of all highest level device combinations.");
		for (String device: client.getHighestLevelDeviceCombinations()) {
			System.out.println(device);
		}
    		
		System.out.println("\nListing the names of all device combinations.");
		for (String device: client.getDeviceCombinations()) {
			System.out.println(device);
		}
    }
    
    /**
     * Recursive print of a parameter object: its name and description at this level, its parameter
     * associations one unit deeper, the names of its value alternatives, then each child object
     * one level deeper under "alternatives:".
     */
    private static void printParameterObject(ParameterObject paramObj, int level) {
    		String indent = getIndentation(level);
    		System.out.println(indent + paramObj.getName() + ": " + paramObj.getDescription());
    		
    		for (ParameterAssociation<Parameter> paramAssoc: paramObj.getParameterAssociations()) {
    			System.out.println(indent + baseIndent + paramAssocInfo(paramAssoc));
    		}
    		
    		if (!paramObj.getValueAlternatives().isEmpty()) {
    			System.out.println(indent + "value alternatives:");
    			for (ParameterObjectValue value: paramObj.getValueAlternatives()) {
    				System.out.println(indent + baseIndent + value.getName());
    			}
    		}
    		
    		// A parameter object with no children ends the recursion, and no "alternatives:"
    		// header is printed for it.
    		if (paramObj.getChildren().isEmpty()) {
    			return;
    		}
    		
    		System.out.println(indent + "alternatives:");
    		for (ParameterObject child: paramObj.getChildren()) {
    			printParameterObject(child, level + 1);
    		}
    }
    
    /**
     * Prints the whole taxonomy forest, starting from each highest-level taxonomy and recursing
     * through children.
     */
    private static void printProcessTaxonomyModel() {
    		System.out.println("Showing the proces taxonoy model.");
    		for (ProcessTaxonomy taxonomy: client.getProcessTaxonomyModel().getHighestLevelProcessTaxonomies()) {
    			printProcessTaxonomy(taxonomy, 0);
    		}
    }
    
    /**
     * Prints the taxonomy name, then its own capabilities one unit deeper, then each child
     * taxonomy one level deeper, so capabilities appear under the taxonomy that directly holds
     * them.
     */
    private static void printProcessTaxonomy(ProcessTaxonomy taxonomy, int level) {
    		String indent = getIndentation(level);
    		System.out.println(indent + taxonomy.getName());
    		for (Capability capability: taxonomy.getCapabilities()) {
    			System.out.println(baseIndent + indent + "Capability: " + capability.getName());
    		}
    		
    		for (ProcessTaxonomy child: taxonomy.getChildren()) {
    			printProcessTaxonomy(child, level + 1);
    		}
    }
    
    /**
     * Name-based entry point: it looks up a single taxonomy in the model and prints its subtree
     * from level 0.
     */
    private static void printProcessTaxonomy(String name) {
    		ProcessTaxonomy taxonomy = client.getProcessTaxonomyModel().getProcessTaxonomyByName(name);
    		if (taxonomy == null) {
    			System.out.println("Process taxonomy named " + name + " not found.");
    			return;
    		}
    		printProcessTaxonomy(taxonomy, 0);
    }
    
    private static void printCapabilitiesForProcess(String taxonomyName) {
		ProcessTaxonomy taxonomy = client.getProcessTaxonomyModel().getProcessTaxonomyByName(taxonomyName);
		if (taxonomy == null) {
			System.out.println("Process taxonomy named " + taxonomyName + " not Found.");
			return;
		}
		System.out.println("showing all capabilities for process taxonomy " + taxonomyName + ":");
		// Unlike printProcessTaxonomy, this prints a flat list from getAllCapabilities, with no
		// indentation or grouping by child taxonomy.
		for (Capability capability: taxonomy.getAllCapabilities()) {
			System.out.println(capability.getName());
		}
    }
    
    private static void saveAllDeviceCombinations(String file) {
		try {
			// Writes the combined-capability results for every device combination to the given
			// file; only FileNotFoundException is reported, with its message.
			client.saveAllDeviceCombinations(file, null);
		} catch (FileNotFoundException e) {
			System.out.println("Failed to save the information.");
			System.out.println(e.getMessage());
		}
    }
    
    private static void combinationPossibilities(String capabilityName) {
    	Capability capability = client.getCapability(capabilityName);
		if (capability == null) {
			System.out.println("Capability " + capabilityName + " not found.");
			return;
		}
		// The call's return value, if any, is not used here, and this method prints nothing itself
		// after the lookup succeeds.
		client.getCombinationPossibilitiesForCapability(capability);
    }
    
    private static void listAllCapabilityCombinations() {
    	// Passes every capability in the ontology to showCombinedCapabilities, so the output
    	// covers all combinations the client can form from the full set.
    	showCombinedCapabilities(client.getCapabilities());
    }

	/**
	 * The first flag makes sure the separator goes only between items; for example, ", " with A, B
	 * and C gives "A, B, C", a single item gives just that item, and no items give "".
	 */
	public static String joinStrings(String separator, Iterable<String> strings) {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        
        for(String string: strings) {
            if (!first) {
                result.append(separator);
            } else {
            		first = false;
            }
            result.append(string);
        }
        
        return result.toString();
    }
}
