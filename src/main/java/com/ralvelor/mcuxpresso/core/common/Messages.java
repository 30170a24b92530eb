/*
 * Holds the log text used by CreateLinks; NLS.initializeMessages fills each public static field
 * from the properties bundle entry whose key matches the field name.
 */
package com.ralvelor.mcuxpresso.core.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ralvelor.mcuxpresso.core.common.messages"; //$NON-NLS-1$

	public static String CreateLinks_0;
	public static String CreateLinks_1;
	public static String CreateLinks_2;
	public static String CreateLinks_3;
	public static String CreateLinks_6;
	public static String CreateLinks_7;
	public static String CreateLinks_8;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

	
}
