/*
 * Builds a tiny ELF with gcc once, then hands isHWBreakPointArea launch sessions whose
 * configuration names that program, and checks symbols and raw addresses against the 0x20000000
 * boundary on several core models. Each session wraps a proxy launch configuration in a GdbLaunch
 * registered under ILaunch.
 */
package com.ralvelor.mcuxpresso.core.models.cortex;

import static com.ralvelor.mcuxpresso.core.models.cortex.CortexDatabaseTest.core;
import static com.ralvelor.mcuxpresso.core.models.cortex.CortexDatabaseTest.errorOutput;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.eclipse.cdt.dsf.gdb.launching.GdbLaunch;
import org.eclipse.cdt.dsf.gdb.launching.LaunchUtils;
import org.eclipse.cdt.dsf.service.DsfSession;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * isHWBreakPointArea on a debug session whose launch names a program that gcc builds here, with
 * low_function below 0x20000000 and high_function at it.
 */
class HardwareBreakpointAreaTest {

	/**
	 * Static, so all tests share one folder and the program built once in buildProgram.
	 */
	@TempDir
	static Path folder;

	private static Path program;

	@BeforeAll
	static void buildProgram() throws Exception {
		// low_function lands in the default text section, high_function in its own .high section,
		// and counter is a data symbol.
		Path source = Files.writeString(folder.resolve("program.c"), "void low_function(void) {}\n"
				+ "__attribute__((section(\".high\"))) void high_function(void) {}\n" + "int counter;\n");
		program = folder.resolve("program.elf");
		// Without the standard library there is no main, so the entry is set to low_function;
		// .high starts at 0x20000000, putting high_function exactly on the boundary. gcc must be
		// on the PATH, and inheritIO shows its errors.
		Process gcc = new ProcessBuilder("gcc", "-nostdlib", "-static", "-no-pie", "-Wl,-e,low_function",
				"-Wl,--section-start=.high=0x20000000", "-o", program.toString(), source.toString()).inheritIO().start();
		assertEquals(0, gcc.waitFor());
	}

	/** A session launched by the IDE with a launch configuration that names the program. */
	private static DsfSession session(Path programPath) {
		Map<String, String> attributes = Map.of(LaunchUtils.ATTR_PROGRAM_NAME, programPath.toString());
		// Each call is answered as getAttribute(key, default): a known key gives its value, any
		// other key gives the default, so the project name is null.
		ILaunchConfiguration configuration = (ILaunchConfiguration) Proxy.newProxyInstance(
				HardwareBreakpointAreaTest.class.getClassLoader(), new Class<?>[] { ILaunchConfiguration.class },
				(proxy, method, args) -> attributes.getOrDefault(args[0], (String) args[1]));
		DsfSession session = new DsfSession();
		// Registered under ILaunch so getModelAdapter(ILaunch.class) finds this launch.
		session.registerModelAdapter(ILaunch.class, new GdbLaunch(configuration, "debug", null));
		return session;
	}

	@Test
	void functionOfTheProgramIsLookedUp() throws Exception {
		ICortex m4 = core("cm4");

		assertTrue(m4.isHWBreakPointArea("low_function", session(program)));
		// On cm4, 0x20000000 itself already falls outside the area.
		assertFalse(m4.isHWBreakPointArea("high_function", session(program)));
	}

	@Test
	void nameThatIsNoFunctionAndMissingProgram() throws Exception {
		ICortex m33 = core("cm33");

		assertTrue(m33.isHWBreakPointArea("counter", session(program)), "a data symbol is no function");
		// A program file that does not exist gives false.
		assertFalse(m33.isHWBreakPointArea("low_function", session(folder.resolve("missing.elf"))));
	}

	@Test
	void addressLocations() throws Exception {
		ICortex m3 = core("cm3");

		// 0x1FFFFFFF is 536870911 and 0x20000000 is 536870912, so the decimal pairs below test the
		// same boundary, and the 0X prefix is accepted too.
		assertTrue(m3.isHWBreakPointArea("*0x1FFFFFFF", null));
		assertFalse(m3.isHWBreakPointArea("*0X20000000", null));
		assertTrue(m3.isHWBreakPointArea("*536870911", null));
		assertFalse(m3.isHWBreakPointArea("*536870912", null));
		// A bare asterisk gives true, and a NumberFormatException is written to standard error.
		assertTrue(errorOutput(() -> assertTrue(m3.isHWBreakPointArea("*", null))).contains("NumberFormatException"));
		assertTrue(m3.isHWBreakPointArea(null, null));

		ICortex m7 = core("cm7");
		// Unlike cm4, cm7 gives true for high_function at 0x20000000.
		assertTrue(m7.isHWBreakPointArea("high_function", session(program)));
	}
}
