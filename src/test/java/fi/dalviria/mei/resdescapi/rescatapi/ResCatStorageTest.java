/*
 * Exercises the resource catalogue storage layer against two kinds of store: the shared pool's
 * "local" storage with its example ARD and RD, and fresh local-file-system storages built over
 * JUnit temporary folders. The tests cover id lookup and ontology conversion, write rules for
 * pushing RDs and ARDs, field, type and domain searches, pairwise parameter matching, profile
 * skeletons, unreadable-file issues and pool add or remove. The last test rebuilds the pool from
 * an edited shared configuration and restores it in a finally block, so later tests still see the
 * "local" storage.
 */
package fi.dalviria.mei.resdescapi.rescatapi;

import static fi.dalviria.mei.resdescapi.rescatapi.ResCatStorageInterface.EnumSearchDomainForARD.*;
import static fi.dalviria.mei.resdescapi.rescatapi.ResCatStorageInterface.EnumSearchField.*;
import static fi.dalviria.mei.resdescapi.util.Util.EnumSearchType.*;
import static org.junit.jupiter.api.Assertions.*;

import fi.dalviria.mei.resdescapi.exception.ARDNotExistException;
import fi.dalviria.mei.resdescapi.exception.ProfileNotExistException;
import fi.dalviria.mei.resdescapi.exception.RDAlreadyExistException;
import fi.dalviria.mei.resdescapi.exception.UserHasNotRightsException;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ParameterCT;
import fi.dalviria.mei.resdescapi.rdtoontoapi.RDToOnto_API;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.configuration2.XMLConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResCatStorageTest {
	/**
	 * Pool storage shared by every test that reads the example catalogue; its tests only read, so
	 * their order does not matter.
	 */
	static final ResCatStoImpl LOCAL = ResCatStoPool.getInstance().getStorage_byName("local");

	/**
	 * Builds a storage named "temp" over ARD and RD subfolders of dir. Both folders are created
	 * first so they exist before the paths are set. The final updateRegister call scans them, so
	 * files already in dir, such as earlier pushes or a broken XML file, are picked up at build
	 * time.
	 */
	static ResCatStoImpl_LocalFileSystem storage(Path dir, boolean writable) throws Exception {
		ResCatStoImpl_LocalFileSystem storage = new ResCatStoImpl_LocalFileSystem();
		storage.setResourceCatalogueName("temp");
		storage.setWritable(writable);
		storage.setFolderLocationForARDs(Files.createDirectories(dir.resolve("ARD")).toString());
		storage.setFolderLocationForRDs(Files.createDirectories(dir.resolve("RD")).toString());
		storage.updateRegister();
		return storage;
	}

	/**
	 * Turns search results into their string forms in a TreeSet, so assertEquals against Set.of
	 * compares contents without depending on result order.
	 */
	static Set<String> keys(Set<?> infos) {
		return infos.stream().map(Object::toString).collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	void shippedPoolFindsAndConvertsTheExampleRDById() throws Exception {
		assertEquals(1, LOCAL.getNumberOfRds());
		assertTrue(LOCAL.hasRD("rd-cell-1"));
		RDToOnto_API api = new RDToOnto_API("http://www.dalviria.fi/mei/test");
		assertTrue(api.transformResourceDescriptionIntoOnto("rd-cell-1"));
		// Converting an array that holds one unknown id is expected to give false overall, even
		// though "rd-cell-1" on its own converts.
		assertFalse(api.transformResourceDescriptionIntoOnto(new String[] { "rd-cell-1", "nope" }));
	}

	@Test
	void pushRulesAndAPushedRDFoundByANewStorage(@TempDir Path dir) throws Exception {
		String content = "<ResourceDescription id='x'><resource><generalInfo id='g' name='Pushed'/></resource></ResourceDescription>";
		// A storage built with writable false must refuse the push with UserHasNotRightsException.
		assertThrows(UserHasNotRightsException.class, () -> storage(dir, false).pushRDContentToStorage("rd-2", content, false));
		ResCatStoImpl_LocalFileSystem storage = storage(dir, true);
		assertTrue(storage.pushRDContentToStorage("rd-2", content, false));
		assertThrows(RDAlreadyExistException.class, () -> storage.pushRDContentToStorage("rd-2", content, false));
		assertTrue(storage.pushRDContentToStorage("rd-2", content.replace("Pushed", "Again"), true));
		assertTrue(storage.pushARDStructureToStorage(LOCAL.getARDStructureFromStorage("ard-gripper-1"), "user", false));
		// A new read-only storage over the same folder rebuilds its register from disk, so it
		// finds the overwritten RD and the pushed ARD without any shared state in memory.
		ResCatStoImpl_LocalFileSystem again = storage(dir, false);
		assertEquals("Again", again.getRDStructureFromStorage("rd-2").getResource().get(0).getGeneralInfo().getName());
		assertEquals(1, again.getNumberOfArds());
	}

	@Test
	void searchesByFieldTypeAndDomain() {
		// Result strings follow the form id/[profile/]type/elementId=value, with the profile part
		// present only for ARD profile hits.
		assertEquals(Set.of("ard-gripper-1/Capability/cap-grasping=Grasping"),
				keys(LOCAL.viewARDAndProfiles_Capability("Grasping", NAME, EXACT, ARD)));
		assertEquals(Set.of("ard-gripper-1/prof-large/Property/prop-stroke=stroke", "ard-gripper-1/prof-small/Property/prop-stroke=stroke"),
				keys(LOCAL.viewARDAndProfiles_Property("prop-.*", ID, REGEX, PROFILE)));
		assertEquals(2, LOCAL.viewARDAndProfiles_Interface("if-flange", ID, EXACT, ANY).size());
		assertEquals(Set.of("ard-gripper-1/prof-small/Description/prof-small=Small"),
				keys(LOCAL.viewARDAndProfiles_Description("Small.*", DESCRIPTION, REGEX, ANY)));
		assertEquals(Set.of("ard-gripper-1/prof-large/Category/cat-heavy=Heavy gripper"),
				keys(LOCAL.viewARDAndProfiles_Category("Heavy.*", NAME, REGEX, ANY)));
		assertTrue(LOCAL.viewARDAndProfiles_Capability("Gras", NAME, EXACT, ANY).isEmpty());
		assertEquals(Set.of("rd-cell-1/Description/gi-gripper=CellGripper", "rd-cell-1/Description/gi-robot=CellRobot"),
				keys(LOCAL.viewRDs_Description("Cell.*", NAME, REGEX)));
		assertEquals(Set.of("rd-cell-1/Category/cat-robot=Robot"), keys(LOCAL.viewRDs_Category("cat-robot", ID, EXACT)));
		assertEquals(1, LOCAL.viewRDs_Interface("Ether.*", NAME, REGEX).size());
		assertEquals(1, LOCAL.viewRDs_Property("colour", NAME, EXACT).size());
		assertEquals(3, LOCAL.viewRDs_Capability("cap-.*", ID, REGEX).size());
		assertEquals(Set.of("rd-cell-1/Description/gi-robot=CellRobot"), keys(LOCAL.viewRDs_Description("c0ffee01-.*", GUID, REGEX)));
	}

	@Test
	void capabilityParametersMatchPairwise() {
		assertEquals(1, LOCAL.viewRDs_CapabilityParameter("Moving", List.of("speed", "jerk"), List.of("1500", "3"), NAME, EXACT).size());
		assertTrue(LOCAL.viewRDs_CapabilityParameter("Moving", List.of("jerk", "speed"), List.of("1500", "3"), NAME, EXACT).isEmpty());
		assertEquals(Set.of("ard-gripper-1/prof-small/CapabilityParameter/cap-grasping=Grasping"),
				keys(LOCAL.viewARDAndProfiles_CapabilityParameter("Grasping", List.of("gripperType"), List.of("ang.*"), NAME, REGEX, ANY)));
	}

	@Test
	void skeletonOfAnARDAndProfile() throws Exception {
		ParameterCT parameter = LOCAL.getRDSkeleton_ARDandProfile("ard-gripper-1", "Small").getResource().get(0)
				.getCapability().get(0).getParameter().get(0);
		assertEquals("angular", parameter.getValue());
		parameter.setValue("edited");
		assertEquals("angular", LOCAL.getARDStructureFromStorage("ard-gripper-1").getProfile().get(0).getCapability().get(0)
				.getParameter().get(0).getValue());
		assertEquals("parallel", LOCAL.getARDStructureFromStorage("ard-gripper-1").getResource().getCapability().get(0)
				.getParameter().get(0).getValue());
		assertThrows(ARDNotExistException.class, () -> LOCAL.getRDSkeleton_ARDandProfile("nope", "Small"));
		// An unknown profile on a known ARD throws rather than returning false.
		assertThrows(ProfileNotExistException.class, () -> LOCAL.hasARDAndProfile("ard-gripper-1", "Medium"));
	}

	@Test
	void unreadableFileIsAnIssueAndStorageIsRemovedFromThePool(@TempDir Path dir) throws Exception {
		// The unclosed root tag makes the file unparsable, so building the storage must record
		// exactly one issue instead of failing.
		Files.writeString(Files.createDirectories(dir.resolve("RD")).resolve("broken.xml"), "<ResourceDescription");
		ResCatStoImpl_LocalFileSystem storage = storage(dir, true);
		assertEquals(1, storage.getIssues().size());
		assertTrue(storage.getRepositoryReport().contains("Issues: 1\nCannot read "));
		storage.clearIssues();
		assertFalse(storage.hasIssues());
		ResCatStoPool pool = ResCatStoPool.getInstance();
		pool.addStorage(storage);
		assertSame(storage, pool.getStorage_byName("temp"));
		// Removal reports true only when a storage with that name was present, so the second call
		// gives false.
		assertTrue(pool.removeFromStorage("temp"));
		assertFalse(pool.removeFromStorage("temp"));
	}

	@Test
	void badCatalogueEntriesAreSkippedAndReported() {
		String entry = "ResourceCatalogues.ResourceCatalogue";
		XMLConfiguration config = Configuration.getInstance().getConnectedXMLConfiguration();
		// In Commons Configuration, index -1 adds a new node. This builds entries with a name but
		// no class, a name with an unloadable class (index 2), a class with no name (index 3), and
		// finally one valid entry, "later" (index 4).
		config.addProperty(entry + "(-1)[@name]", "noClass");
		config.addProperty(entry + "(-1)[@name]", "badClass");
		config.addProperty(entry + "(2).ClassName", "no.such.Storage");
		config.addProperty(entry + "(-1).ClassName", ResCatStoImpl_LocalFileSystem.class.getName());
		config.addProperty(entry + "(-1)[@name]", "later");
		config.addProperty(entry + "(4).ClassName", ResCatStoImpl_LocalFileSystem.class.getName());
		ResCatStoPool pool = ResCatStoPool.getInstance();
		try {
			// Bad entries make reinitialisation report false, yet the valid ones still load, which
			// leaves only "local" and "later".
			assertFalse(pool.reinitialiseStorages());
			assertEquals(Set.of("local", "later"), pool.getStorageKeys());
		} finally {
			// Removing index 1 over and over deletes every added entry until only the entry at
			// index 0 is left. Reinitialising then restores the shared pool for the other tests.
			while (config.getMaxIndex(entry) > 0)
				config.clearTree(entry + "(1)");
			assertTrue(pool.reinitialiseStorages());
		}
	}
}
