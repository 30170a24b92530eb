package com.ralvelor.mcuxpresso.core.common;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The property tester as the IDE's expressions reach it: a test expression on its namespace and
 * property, evaluated by org.eclipse.core.expressions in the running plug-in.
 */
class PatternPropertyTesterTest {

	@Test
	void wholeReceiverMatchesThePattern() throws Exception {
		assertTrue(PluginHost.get().matches("cortex-m[0-9]+", "cortex-m33"));
	}

	@Test
	void partialMatchBadPatternAndOtherReceiversGiveFalse() throws Exception {
		PluginHost host = PluginHost.get();

		assertFalse(host.matches("cortex", "cortex-m33"));
		assertFalse(host.matches("cortex-m[0-9", "cortex-m33"));
		assertFalse(host.matches("[0-9]+", 33));
	}
}
