/* Stand-in for Facebook's session states (see Session). */
package com.facebook;

/**
 * Fewer states than the SDK, which also has CLOSED.
 */
public enum SessionState {
	OPENED, OPENED_TOKEN_UPDATED
}
