/*
 * Holds one request's settings: HttpUtils builds it, and HttpExecuteTask reads it to open the
 * connection and deliver the result. The five-argument constructor passes on to the six-argument
 * one, with DEFAULT_HTTP_CONNECT_TIMEOUT (30000 ms) as the read timeout.
 */
package com.syverio.client.api.utils;

class HttpExecuteParam {
    private String method;
    private String url;
    private String body;
    /**
     * Receives either the HTTP status and response text, or -1 and the exception message.
     */
    private IHttpExecuteCallback callback;
    /**
     * Milliseconds passed to setReadTimeout; HttpExecuteTask sets the connect timeout separately.
     */
    private int readTimeOut;
    private boolean isPrint;

    public HttpExecuteParam(String method, String url, String body,
                            IHttpExecuteCallback callback,boolean isPrint) {
        this(method, url, body, callback,isPrint,HttpUtils.DEFAULT_HTTP_CONNECT_TIMEOUT);
    }

    public boolean isPrint() {
        return isPrint;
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

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public String getUrl() {
        return url;
    }

    public HttpExecuteParam(String method, String url, String body,
                            IHttpExecuteCallback callback,boolean isPrint, int readTimeOut) {
        super();
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.isPrint = isPrint;
        this.readTimeOut = readTimeOut;
    }
}
