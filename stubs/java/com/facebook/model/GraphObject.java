/* Stand-in for a Facebook Graph object (see com.facebook.Request). */
package com.facebook.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain class here; the SDK's GraphObject is an interface.
 */
public class GraphObject {
	private final Map<String, Object> properties = new HashMap<String, Object>();

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}
}
