/*
 * Checks ResCatAPI_ById's search views, profile views and structure setters against storages from
 * ResCatStorageTest. Reads use the shared LOCAL storage, and writes use a fresh storage in a
 * temporary directory. Each view maps a key of the form ardId/[profileId/]domain/entryId to the
 * entry's name, or to an ARDAndProfInfo for profile searches.
 */
package fi.dalviria.mei.resdescapi.rescatapi;

import static fi.dalviria.mei.resdescapi.rescatapi.ResCatStorageTest.LOCAL;
import static org.junit.jupiter.api.Assertions.*;

import fi.dalviria.mei.resdescapi.exception.ARDNotExistException;
import fi.dalviria.mei.resdescapi.exception.ProfileNotExistException;
import fi.dalviria.mei.resdescapi.rdapi.model.rd.ResourceDescription;
import fi.dalviria.mei.resdescapi.rescatapi.model.ARDAndProfInfo;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResCatAPITest {

	/**
	 * Wraps a storage in a new API so that tests can share one storage or swap in another.
	 */
	static ResCatAPI_ById api(ResCatStoImpl storage) {
		ResCatAPI_ById api = new ResCatAPI_ById();
		api.setResCatStoHandler(storage);
		return api;
	}

	@Test
	void viewsSearchIdsInTheirDomain() {
		ResCatAPI_ById api = api(LOCAL);
		// The pattern is matched against entry ids within the named domain, not against names, so
		// viewRD_Capability("Moving") finds nothing.
		assertEquals(Map.of("ard-gripper-1/Property/prop-material", "material"), api.viewARD_Property("prop-.*"));
		Map<String, ARDAndProfInfo> profiles = api.viewProfile_Property("prop-.*");
		assertEquals("Small", profiles.get("ard-gripper-1/prof-small/Property/prop-stroke").getProfileName());
		assertEquals(2, profiles.size());
		assertEquals(Map.of("rd-cell-1/Interface/if-ethernet", "Ethernet"), api.viewRD_Interface("if-.*"));
		assertEquals(1, api.viewRD_CapabilityParameter("cap-moving", List.of("par-speed"), List.of("15.*")).size());
		// The ARD's own grasping type does not match ang.*, while a profile's value does.
		assertTrue(api.viewARD_CapabilityParameter("cap-grasping", List.of("par-type"), List.of("ang.*")).isEmpty());
		assertEquals(1, api.viewProfile_CapabilityParameter("cap-grasping", List.of("par-type"), List.of("ang.*")).size());
		assertTrue(api.viewRD_Capability("Moving").isEmpty());
	}

	@Test
	void oneProfileViews() throws Exception {
		ResCatAPI_ById api = api(LOCAL);
		assertEquals(Map.of("ard-gripper-1/prof-small/Capability/cap-grasping", "Grasping"),
				api.viewProfile_ARDandCapability("prof-small", "cap-.*"));
		// Here "par.*" matches the entry. With "ang.*" in its place, nothing matches.
		assertEquals(Map.of("ard-gripper-1/prof-large/CapabilityParameter/cap-grasping", "Grasping"),
				api.viewProfile_ARDandCapabilityParameter("prof-large", "par.*", List.of("cap-grasping"), List.of("par-type")));
		assertTrue(api.viewProfile_ARDandCapabilityParameter("prof-large", "ang.*", List.of("cap-grasping"), List.of("par-type")).isEmpty());
		assertThrows(ARDNotExistException.class, () -> api.viewProfile_ARDandCapability("prof-none", ".*"));
	}

	@Test
	void structuresSetThroughTheAPIAreGotBack(@TempDir Path dir) throws Exception {
		ResCatAPI_ById api = api(ResCatStorageTest.storage(dir, true));
		ResourceDescription rd = api.getRDStructure_EmptyTemplate();
		rd.setId("rd-new");
		rd.getResource().get(0).getGeneralInfo().setName("New");
		assertTrue(api.setRDStructure(rd, "user", false));
		assertTrue(api.setARDStructure(api(LOCAL).getARDStructure_ARDId("ard-gripper-1"), false));
		// A second storage opened on the same directory reads back both structures that were saved
		// through the first.
		ResCatAPI_ById again = api(ResCatStorageTest.storage(dir, false));
		assertEquals("New", again.getRDStructure_RDId("rd-new").getResource().get(0).getGeneralInfo().getName());
		assertEquals(1, again.getNumberOfArds());
		assertEquals(1, again.getNumberOfRds());
		assertEquals("angular", again.getRDSkeleton_ARDandProfile("ard-gripper-1", "prof-small").getResource().get(0)
				.getCapability().get(0).getParameter().get(0).getValue());
		// Profiles are looked up by id, so the profile name Small fails.
		assertThrows(ProfileNotExistException.class, () -> again.getRDSkeleton_ARDandProfile("ard-gripper-1", "Small"));
		assertThrows(ARDNotExistException.class, () -> again.getRDSkeleton_ARDandProfile("nope", "prof-small"));
	}
}
