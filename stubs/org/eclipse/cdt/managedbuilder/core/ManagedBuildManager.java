/*
 * Stand-in for CDT managed build's ManagedBuildManager (not served by a registry). The managed
 * build model lives in the IDE; without it no configuration description has a managed build
 * configuration, so the lookup finds none.
 */
package org.eclipse.cdt.managedbuilder.core;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;

public final class ManagedBuildManager {

	private ManagedBuildManager() {
	}

	/**
	 * @return the managed build configuration of the description; none without the IDE
	 */
	public static IConfiguration getConfigurationForDescription(ICConfigurationDescription configuration) {
		return null;
	}
}
