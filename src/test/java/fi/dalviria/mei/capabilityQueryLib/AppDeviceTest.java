/*
 * Checks App's blueprint, individual-device and device-combination options through AppHelpTest.run
 * against the default ontology. Blueprints and devices print their basic resource information and
 * capability parameters. Combinations print their nested parts and the capabilities that their
 * parts reach together. The last tests save combined capabilities with -sd or -sa and then read
 * the written file back with -o.
 */
package fi.dalviria.mei.capabilityQueryLib;

import static fi.dalviria.mei.capabilityQueryLib.AppHelpTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppDeviceTest {

	@Test
	void blueprintsWithTheirDevicesAndOneBlueprintInFull() {
		assertTrue(run("-bl").contains("\nRobotArm\n   Robot1\n   Robot2\n"));
		assertEquals("name: RobotArm\nDescription: Six-axis robot arm.\nblueprint type: Robot\n"
				+ "Basic resource information:\n   dimension_x: 150\n   mass: 18.4\n"
				+ "capabilities:\n   Moving\n   Parameters: \n      payload: 5\n      speed: 1000\n", run("-b", "RobotArm"));
		// An object-valued parameter prints its class name, then that class's parameter values.
		assertTrue(run("-b", "ParallelGripper").endsWith("      gripperType: parallel\n      toolInterface: \n"
				+ "         ToolInterface\n         flangeDiameter: 50\n"));
	}

	@Test
	void individualDevicesHaveWhatTheirBlueprintHas() {
		assertTrue(run("-il").endsWith("devices.\nGripper1\nRobot1\nRobot2\nScrewdriver1\nVacuum1\n"));
		assertTrue(run("-i", "Robot2").startsWith("name: Robot2\nblueprint: RobotArm\nblueprint type: Robot\n"
				+ "Description: Second robot.\nBasic resource information:\n"));
	}

	@Test
	void nestedCombinationPartsAndRecursiveSimpleCapabilities() {
		assertTrue(run("-dl").endsWith("combinations.\nAssemblyCell\n\nListing the names of all device combinations.\n"
				+ "AssemblyCell\nPickCell\n"));
		// PickCell is nested inside AssemblyCell, so its own devices print one level deeper. -s
		// gathers simple capabilities through that nesting.
		String parts = run("-d", "AssemblyCell");
		assertTrue(parts.contains("devices:\n   name: PickCell\n   Description: Robot with a gripper.\n   devices:\n"
				+ "      name: Gripper1\n"));
		assertTrue(parts.contains("\n   name: Screwdriver1\n"));
		assertTrue(run("-s", "AssemblyCell").endsWith("AssemblyCell\nGrasping\nMoving\nScrewing\n"));
	}

	@Test
	void combinationHasACapabilityOnlyByCombining() {
		// No blueprint or single device has PickAndPlace, yet both cells have it through the
		// devices they combine.
		assertEquals("\nNo blueprints found for capability PickAndPlace.\n\n"
				+ "No individual devices found for capability PickAndPlace.\n\n"
				+ "Listing names for device combinations which have the capability PickAndPlace.\nAssemblyCell\nPickCell\n",
				run("-dc", "PickAndPlace"));
		assertTrue(run("-dc", "Screwing").endsWith("Screwing.\nAssemblyCell\n"));
	}

	@Test
	void possibleDeviceSetsTakeOneAlternativePerInput() {
		// Each line takes one alternative per input: two robots times two grippers times one
		// screwdriver give the four sets.
		assertEquals("Gripper1, Robot1, Screwdriver1\nRobot1, Screwdriver1, Vacuum1\n"
				+ "Gripper1, Robot2, Screwdriver1\nRobot2, Screwdriver1, Vacuum1\n", run("-pd", "Assembly"));
		assertEquals("No combination of individual devices has the capability Drilling.\n", run("-pd", "Drilling"));
	}

	@Test
	void savedCombinedCapabilitiesLoadBack(@TempDir Path dir) {
		String one = dir.resolve("one.owl").toString();
		// -sd writes the shown device's combined capabilities to the file, so the reloaded
		// PickCell lists PickAndPlace. -sa does this for every combination, so AssemblyCell also
		// lists Assembly.
		run("-d", "PickCell", "-sd", one);
		assertTrue(run("-o", one, "-d", "PickCell").contains("Description: Robot with a gripper.\ncapabilities:\n   PickAndPlace\n"));
		String all = dir.resolve("all.owl").toString();
		run("-sa", all);
		assertTrue(run("-o", all, "-d", "AssemblyCell").contains("capabilities:\n   Assembly\n   PickAndPlace\ndevices:"));
	}

	@Test
	void unknownNamesAndUnwritableFiles(@TempDir Path dir) {
		assertEquals("blueprint with name X not found.\n", run("-b", "X"));
		assertEquals("Individual device with name X not found.\n", run("-i", "X"));
		assertEquals("There is no device named X in the ontology.\n", run("-d", "X"));
		// An unknown combination prints only the heading. A failed -sa reports first, while a
		// failed -sd reports after the device output.
		assertEquals("Simple capabilities for device combination X\n", run("-s", "X"));
		assertEquals("Capability X does not exist in the system.\n", run("-dc", "X"));
		assertEquals("Capability X not found.\n", run("-pd", "X"));
		String missing = dir.resolve("no/such.owl").toString();
		assertTrue(run("-sa", missing).startsWith("Failed to save the information.\n" + missing));
		assertTrue(run("-d", "PickCell", "-sd", missing).endsWith("Cannot write ontology\n"));
	}
}
