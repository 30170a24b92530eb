/*
 * Stand-in for the IDE's com.crt.utils.general.Reporter (no registry serves it): the IDE's error
 * reporter, here writing each report to the standard error stream.
 * log(IStatus) calls no member of IStatus, so it links with whichever IStatus its caller has.
 */
package com.crt.utils.general;

import org.eclipse.core.runtime.IStatus;

public final class Reporter {

	private Reporter() {
	}

	public static void log(Throwable e) {
		e.printStackTrace();
	}

	public static void log(IStatus status) {
		System.err.println(status);
	}
}
