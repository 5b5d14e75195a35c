/* Stand-in for a Facebook Graph response (see Request). */
package com.facebook;

import com.facebook.model.GraphObject;

/**
 * This stub has no getError, unlike the SDK's Response.
 */
public class Response {
	private final Request request;
	private final GraphObject graphObject;

	Response(Request request, GraphObject graphObject) {
		this.request = request;
		this.graphObject = graphObject;
	}

	/** null when the request failed, e.g. without an open session. */
	public GraphObject getGraphObject() {
		return graphObject;
	}

	public Request getRequest() {
		return request;
	}
}
