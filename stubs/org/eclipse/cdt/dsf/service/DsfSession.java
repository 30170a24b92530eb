/*
 * Stand-in for CDT DSF's DsfSession (not served by a registry): the model adapters registered for
 * a debug session, such as the launch that started it.
 */
package org.eclipse.cdt.dsf.service;

import java.util.HashMap;
import java.util.Map;

public class DsfSession {

	private final Map<Class<?>, Object> modelAdapters = new HashMap<Class<?>, Object>();

	/**
	 * Registers the adapter that getModelAdapter gives for adapterType.
	 */
	public void registerModelAdapter(Class<?> adapterType, Object adapter) {
		modelAdapters.put(adapterType, adapter);
	}

	/**
	 * @return the adapter registered for adapterType, or null
	 */
	public Object getModelAdapter(Class<?> adapterType) {
		return modelAdapters.get(adapterType);
	}
}
