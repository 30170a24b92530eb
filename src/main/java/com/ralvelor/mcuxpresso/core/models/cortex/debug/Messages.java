/*
 * Loads the two debug error templates from the package's messages bundle via NLS.
 */
package com.ralvelor.mcuxpresso.core.models.cortex.debug;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ralvelor.mcuxpresso.core.models.cortex.debug.messages"; //$NON-NLS-1$

	/**
	 * Both take the non-secure project name as {0} via NLS.bind.
	 */
	public static String CM33DebugConnectionSequence_3;

	public static String CM33DebugConnectionSequence_3a;


	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
