/*
 * Receives the HTTP status code, or -1 on failure, with the response text or error message.
 */
package com.fenredor.message.push;

public interface IHttpExecuteCallback {
	void callback(int statusCode, String respContent);
}
