/*
 * Holds one request's method, URL, body, print flag and callback for HttpExecuteTask. All values
 * are set once in the constructor and only read afterwards.
 */
package com.fenredor.message.push;

class HttpExecuteParam {
	private String method;
	private String url;
	/**
	 * Null for GET requests created by HttpUtils.
	 */
	private String body;
	private boolean isPrint;
	private IHttpExecuteCallback callback;
	
	public HttpExecuteParam(String method, String url, String body, IHttpExecuteCallback callback, boolean isPrint) {
		this.method = method;
		this.url = url;
		this.body = body;
		this.callback = callback;
		this.isPrint = isPrint;
	}

	public String getBody() {
		return body;
	}

	public IHttpExecuteCallback getCallback() {
		return callback;
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPrint() {
		return isPrint;
	}

}
