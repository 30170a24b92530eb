/*
 * Runs the p2 action createLinks through PluginHost, which finds it by id in the running framework
 * and calls execute or undo with a parameter map. Each test builds an artifact folder in the JUnit
 * temp folder, holding a tools directory and a setup.sh, then checks three things: the symbolic
 * link made in the install folder, the returned status, and the platform log, where the script's
 * output ends up. All tests share one host, so the log only grows, and each check searches it for
 * text that only its own test writes.
 */
package com.ralvelor.mcuxpresso.core.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The p2 action createLinks, found and created by the p2 engine's ActionManager in the running
 * plug-in.
 */
class CreateLinksTest {

	/**
	 * JUnit gives each test a fresh folder, so every test can create its own artifact and install
	 * folders under the same names without clashing.
	 */
	@TempDir
	Path folder;

	/**
	 * Sets the four keys the action reads. The target is always tools, matching the directory that
	 * artifact creates. A null script is stored as a null value; the tests expect no script to run
	 * in that case.
	 */
	private Map<String, Object> parameters(Path artifactLocation, Path installFolder, String script) {
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("artifact.location", artifactLocation.toString());
		parameters.put("installFolder", installFolder.toString());
		parameters.put("target", "tools");
		parameters.put("script", script);
		return parameters;
	}

	private Path artifact(String name, String scriptOutput) throws Exception {
		// createDirectories returns folder/name/tools, and getParent gives back folder/name, the
		// artifact root that holds both tools and setup.sh.
		Path artifact = Files.createDirectories(folder.resolve(name).resolve("tools")).getParent();
		// The script is a one-line echo, so the word it prints can be searched for in the platform
		// log.
		Files.write(artifact.resolve("setup.sh"), ("echo " + scriptOutput + "\n").getBytes());
		return artifact;
	}

	private static String message(String key) throws Exception {
		// Loads the plug-in's Messages class through the bundle and reads the public field named
		// key; get(null) works because the field is static.
		return (String) PluginHost.get().plugin().loadClass(PluginHost.PLUGIN_ID + ".Messages").getField(key).get(null);
	}

	@Test
	void linksTheTargetAndRunsTheScript() throws Exception {
		PluginHost host = PluginHost.get();
		Path artifact = artifact("artifact", "installed-by-setup");
		Path install = Files.createDirectory(folder.resolve("install"));

		Object status = host.createLinks(parameters(artifact, install, "setup.sh"), false);

		assertTrue((Boolean) PluginHost.call(status, "isOK"));
		Path link = install.resolve("tools");
		// The link is expected to be relative to the install folder: install/../artifact/tools
		// reaches the artifact's tools because artifact and install are siblings in the temp
		// folder.
		assertEquals(Paths.get("../artifact/tools"), Files.readSymbolicLink(link));
		// toRealPath follows the link, so this proves the link resolves to the artifact's tools
		// directory itself.
		assertEquals(artifact.resolve("tools").toRealPath(), link.toRealPath());
		assertTrue(host.log().contains("installed-by-setup"));
	}

	@Test
	void scriptWithMoreOutputThanAPipeHoldsRunsToItsEnd() throws Exception {
		PluginHost host = PluginHost.get();
		Path artifact = artifact("artifact", "x");
		// Replaces setup.sh with a loop that writes 3000 lines to stdout and 3000 to stderr, tens
		// of kilobytes on each stream. A writer blocks once an unread pipe fills, so the script
		// only ends if the action reads both streams while it runs.
		Files.write(artifact.resolve("setup.sh"), ("i=0; while [ $i -lt 3000 ]; do echo \"output line $i of setup\";"
				+ " echo \"error line $i\" >&2; i=$((i+1)); done; echo long-setup-done\n").getBytes());
		Path install = Files.createDirectory(folder.resolve("install"));

		// The call runs on another thread and is abandoned after 60 seconds, so a hang fails this
		// test instead of stalling the whole run.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> host.createLinks(parameters(artifact, install, "setup.sh"), false));

		// The final stdout marker and the last stderr line show that both streams were read to
		// their end and logged.
		assertTrue(host.log().contains("long-setup-done"));
		assertTrue(host.log().contains("error line 2999"));
	}

	@Test
	void replacesAnEntryAndUndoLinksAgain() throws Exception {
		PluginHost host = PluginHost.get();
		Path artifact = artifact("artifact", "undo-ran-setup");
		Path install = Files.createDirectory(folder.resolve("install"));
		// An empty regular file already sits where the link goes, so the run must replace an
		// existing entry.
		Files.write(install.resolve("tools"), new byte[0]);

		host.createLinks(parameters(artifact, install, null), false);
		assertTrue(Files.isSymbolicLink(install.resolve("tools")), "the file was replaced");
		assertFalse(host.log().contains("undo-ran-setup"), "no script given");

		// undo=true makes the action create the link again and run the script, even though the
		// link from the first run is already there.
		Object status = host.createLinks(parameters(artifact, install, "setup.sh"), true);
		assertTrue((Boolean) PluginHost.call(status, "isOK"));
		assertEquals(Paths.get("../artifact/tools"), Files.readSymbolicLink(install.resolve("tools")));
		assertTrue(host.log().contains("undo-ran-setup"));
	}

	@Test
	void scriptIsNotRunForAWindowsInstallFolder() throws Exception {
		PluginHost host = PluginHost.get();
		Path artifact = artifact("artifact", "win32-ran-setup");
		// The install path contains a win32 segment; the link is still expected, but the script
		// must not run.
		Path install = Files.createDirectories(folder.resolve("win32/install"));

		host.createLinks(parameters(artifact, install, "setup.sh"), false);

		assertTrue(Files.isSymbolicLink(install.resolve("tools")));
		assertFalse(host.log().contains("win32-ran-setup"));
	}

	@Test
	void missingParameterIsLoggedNotReported() throws Exception {
		PluginHost host = PluginHost.get();
		Map<String, Object> parameters = parameters(artifact("artifact", "x"), folder.resolve("install"), null);
		// Without artifact.location the action has no source to link from.
		parameters.remove("artifact.location");

		Object status = host.createLinks(parameters, false);

		// The status stays OK; the missing parameter shows up only as the CreateLinks_8 message in
		// the log, and no install folder is created.
		assertTrue((Boolean) PluginHost.call(status, "isOK"));
		assertTrue(host.log().contains(message("CreateLinks_8")));
		assertFalse(new File(folder.toFile(), "install").exists());
	}
}
