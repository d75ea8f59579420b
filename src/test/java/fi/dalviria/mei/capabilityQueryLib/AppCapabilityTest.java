/*
 * Drives App's command line through AppHelpTest.run and checks the printed text of the capability,
 * parameter, SPARQL query and process taxonomy options. Each call runs App.main once, and its
 * output is matched whole, by its start, by its end or by a part, so the expected strings fix
 * exact spacing and line breaks. Without -o, the tests use the ontology that App loads by default.
 * The last test loads its own Turtle file instead.
 */
package fi.dalviria.mei.capabilityQueryLib;

import static fi.dalviria.mei.capabilityQueryLib.AppHelpTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppCapabilityTest {

	@Test
	void listsCapabilitiesAndTheirOutputTree() {
		assertTrue(run("-lc").contains("Moving: Moves a tool along a path.\n"));
		// -sc prints what a capability leads into, indenting three spaces per level: Grasping
		// feeds PickAndPlace, which feeds Assembly.
		assertTrue(run("-sc", "Grasping").endsWith("Grasping\n   PickAndPlace\n      Assembly\n"));
	}

	@Test
	void combinedCapabilityInputsGroupAlternativesUnderOneOf() {
		// Alternatives for one input are grouped under a "one of:" line and indented one level
		// below it.
		assertTrue(run("-c", "Assembly").endsWith("Assembly\n   PickAndPlace\n      one of:\n"
				+ "         Grasping\n         VacuumGripping\n      Moving\n   Screwing\n"));
	}

	@Test
	void combinationSearchRepeatsUntilNothingNewIsProduced() {
		// The first pass turns Grasping and Moving into PickAndPlace, and a later pass combines
		// that result with Screwing into Assembly. The names may come as one comma-separated
		// argument or as several arguments.
		assertTrue(run("-cc", "Moving,Grasping,Screwing").endsWith(
				"Grasping, Moving produce PickAndPlace\nPickAndPlace, Screwing produce Assembly\n"));
		assertTrue(run("-cc", "Moving", "VacuumGripping").endsWith("VacuumGripping, Moving produce PickAndPlace\n"));
		assertTrue(run("-cc", "Moving").endsWith("no results\n"));
		assertEquals("PickAndPlace, Screwing produce Assembly\n"
				+ "Grasping, VacuumGripping, Moving produce PickAndPlace\n", run("-ac"));
	}

	@Test
	void parametersShowCardinalityUnitTypeAndObjects() {
		String grasping = run("-cp", "Grasping");
		// Empty parts of the parenthesised cardinality, unit and type are left out, but the comma
		// after a unit stays, as in "reach (mm, )".
		assertTrue(grasping.contains("reach (mm, ): Distance reached.\n"));
		assertTrue(grasping.contains("gripperType (-4, string: angular, parallel): Kind of fingers.\n"));
		assertTrue(grasping.contains("toolInterface (1-3): \n   ToolInterface: Mechanical interface of a tool.\n"
				+ "      flangeDiameter (1, mm, integer): Diameter of the flange.\n   value alternatives:\n      Flange50\n"
				+ "   alternatives:\n      BoltedFlange: Flange fixed with bolts.\n         boltCount (integer): Number of bolts.\n"));
		// View parameters are gathered from nested classes and alternatives too, such as
		// flangeDiameter and boltCount.
		assertTrue(grasping.endsWith("Showing view parameters:\ngripperType\nreach\nflangeDiameter\nboltCount\n"));
		assertTrue(run("-cp", "Moving").contains("payload (1-, kg, float)"));
		assertTrue(run("-cp", "Screwing").contains("torque (2, Nm, float)"));
	}

	@Test
	void queryPrintsATableOrTheFailure(@TempDir Path dir) throws Exception {
		Path query = Files.writeString(dir.resolve("q.rq"), "PREFIX cap: <http://www.dalviria.fi/mei/capability#>\n"
				+ "SELECT ?d WHERE { ?d cap:blueprint cap:RobotArm } ORDER BY ?d");
		// A parse failure prints the parser's message after the prefix. A path that does not exist
		// prints only the not-found line.
		assertTrue(run("-q", query.toString()).contains("| cap:Robot1 |\n| cap:Robot2 |"));
		Path broken = Files.writeString(dir.resolve("bad.rq"), "SELECT WHERE");
		assertTrue(run("-q", broken.toString()).startsWith("Invalid SPARQL query: "));
		assertEquals("Query file none.rq not found\n", run("-q", "none.rq"));
	}

	@Test
	void processTaxonomyTreeAndAllItsCapabilities() {
		assertTrue(run("-pm").contains("Manufacturing\n   Handling\n      Capability: Moving\n      Capability: PickAndPlace\n"
				+ "      Gripping\n         Capability: Grasping\n"));
		assertTrue(run("-p", "Gripping").startsWith("Gripping\n   Capability: Grasping\n"));
		// -pc collects the capabilities of the node and of the taxonomies beneath it, such as
		// Gripping under Handling.
		assertTrue(run("-pc", "Handling").endsWith(":\nMoving\nPickAndPlace\nGrasping\nVacuumGripping\n"));
	}

	@Test
	void unknownNamesPrintTheirNotFoundLine() {
		assertTrue(run("-cc", "Moving,Foo").endsWith("Capability Foo not found.\n"));
		assertTrue(run("-sc", "Foo").endsWith("Capability Foo not found.\n"));
		assertTrue(run("-c", "Foo").endsWith("Capability Foo not found.\n"));
		assertEquals("Capability Foo not found.\n", run("-cp", "Foo"));
		assertEquals("Process taxonomy named Foo not found.\n", run("-p", "Foo"));
		assertEquals("Process taxonomy named Foo not Found.\n", run("-pc", "Foo"));
	}

	@Test
	void ontologyOptionLoadsThatFileAlone(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("small.ttl"), "@prefix cap: <http://www.dalviria.fi/mei/capability#> .\n"
				+ "cap:A a cap:Capability ; cap:description \"a\" .\ncap:B a cap:Capability .\n"
				+ "cap:C a cap:Capability ; cap:hasInput [ cap:output cap:A ] , [ cap:output cap:B ] .\n"
				+ "cap:T a cap:ProcessTaxonomy ; cap:hasCapability cap:C .\n");
		// Each blank node with cap:output is one input of C, so A and B together produce C. A
		// capability with no description still prints "C: " followed by a blank line.
		assertEquals("Listing capabilities:\nA: a\n\nB: \n\nC: \n\n", run("-o", file.toString(), "-lc"));
		assertTrue(run("-o", file.toString(), "-cc", "A,B").endsWith("A, B produce C\n"));
		assertEquals("Showing the proces taxonoy model.\nT\n   Capability: C\n", run("-o", file.toString(), "-pm"));
	}
}
