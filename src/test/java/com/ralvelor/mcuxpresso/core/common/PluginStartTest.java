/*
 * Checks that PluginHost leaves the plug-in bundle ACTIVE. It also checks that the Activator's
 * getDefault, loaded through that bundle, returns the instance whose getBundle is that same bundle
 * object.
 */
package com.ralvelor.mcuxpresso.core.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

class PluginStartTest {

	@Test
	void pluginStartsAndItsActivatorIsTheDefault() throws Exception {
		Bundle plugin = PluginHost.get().plugin();

		assertEquals(Bundle.ACTIVE, plugin.getState());
		Object activator = PluginHost.call(plugin.loadClass(PluginHost.PLUGIN_ID + ".Activator"), "getDefault");
		assertSame(plugin, PluginHost.call(activator, "getBundle"));
	}
}
