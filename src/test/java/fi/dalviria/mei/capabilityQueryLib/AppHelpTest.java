/*
 * Checks that App prints its usage text with no arguments, with -h and after an unrecognised
 * option. It also holds the run helper used by the other App tests.
 */
package fi.dalviria.mei.capabilityQueryLib;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class AppHelpTest {

	/**
	 * Swaps System.out for a buffer while App.main runs and restores it in finally, even if main
	 * throws, then returns what App printed.
	 */
	static String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			App.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void helpIsPrintedWithoutArgumentsWithHelpAndAfterAnUnknownOption() {
		assertTrue(run().startsWith("usage: capabilityQueryLib"));
		assertTrue(run("-h").contains("-cc,--combinedCapabilities <arg>"));
		String unknown = run("-x");
		assertTrue(unknown.startsWith("Unrecognized option: -x"));
		assertTrue(unknown.contains("usage: capabilityQueryLib"));
	}
}
