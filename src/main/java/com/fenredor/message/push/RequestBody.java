/*
 * Mutable holder of platform, push token, app id and user id strings, with public fields.
 */
package com.fenredor.message.push;

public class RequestBody {
	public String platform;
	public String pushToken;
	public String appId;
	public String uid;
}
