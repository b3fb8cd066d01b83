/*
 * Starts asynchronous GET and POST requests. Each call wraps its arguments in an HttpExecuteParam
 * and runs a fresh HttpExecuteTask, because an AsyncTask instance can execute only once. Both
 * methods return immediately.
 */
package com.fenredor.message.push;

public class HttpUtils {
	/**
	 * 15000 ms, used for both the connect and the read timeout.
	 */
	public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 15 * 1000;

	public static void executeHttpGet(String url, boolean printData,
			IHttpExecuteCallback callback) {
		HttpExecuteParam param = new HttpExecuteParam("GET", url, null,
				callback, printData);
		new HttpExecuteTask().execute(param);
	}

	public static void executeHttpPost(String url, String body,
			boolean printData, IHttpExecuteCallback callback) {
		HttpExecuteParam param = new HttpExecuteParam("POST", url, body,
				callback, printData);
		new HttpExecuteTask().execute(param);
	}
}
