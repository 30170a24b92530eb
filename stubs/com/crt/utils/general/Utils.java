/*
 * Stand-in for the IDE's com.crt.utils.general.Utils (no registry serves it): only the member that
 * this plug-in calls.
 */
package com.crt.utils.general;

public final class Utils {

	private Utils() {
	}

	/**
	 * @return true when the running operating system is Windows, by the os.name property
	 */
	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
