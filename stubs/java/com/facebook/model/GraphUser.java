/* Stand-in for a Facebook Graph user (see com.facebook.Request). */
package com.facebook.model;

/**
 * Holds only a name; the SDK's GraphUser also gives getId.
 */
public class GraphUser extends GraphObject {

	public GraphUser(String name) {
		setProperty("name", name);
	}

	public String getName() {
		return (String) getProperty("name");
	}
}
