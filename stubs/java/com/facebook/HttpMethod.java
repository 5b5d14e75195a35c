/* Stand-in for Facebook's Graph request methods (see Request). */
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
