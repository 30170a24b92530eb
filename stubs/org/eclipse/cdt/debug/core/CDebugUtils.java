/*
 * Stand-in for CDT debug core's CDebugUtils (not served by a registry): the C project that a launch
 * configuration names, looked up in the IDE's workspace through CDT's core model.
 */
package org.eclipse.cdt.debug.core;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;

public final class CDebugUtils {

	/** The CDT launch configuration attribute that names the project. */
	public static final String ATTR_PROJECT_NAME = "org.eclipse.cdt.launch.PROJECT_ATTR"; //$NON-NLS-1$

	private CDebugUtils() {
	}

	/**
	 * @return the C project of the configuration, or null when it names none
	 */
	public static ICProject getCProject(ILaunchConfiguration configuration) throws CoreException {
		String name = configuration.getAttribute(ATTR_PROJECT_NAME, (String) null);
		if (name == null || name.trim().isEmpty()) {
			return null;
		}
		return CoreModel.getDefault().create(ResourcesPlugin.getWorkspace().getRoot().getProject(name.trim()));
	}
}
