/*
 * Callback that hands a token string to its implementer.
 */
package com.fenredor.message.push;

public interface IGetToken {
	void getToken(String token);
}
