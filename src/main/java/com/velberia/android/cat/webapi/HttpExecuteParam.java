/*
 * Immutable holder of one request's method name, URL, callback and post-operation flag. All four
 * are set once in the constructor and read through package-private getters by the same package.
 */
package com.velberia.android.cat.webapi;

/**
 * One request for HttpExecuteTask: its method, URL and the callback that gets the answer.
 */
class HttpExecuteParam {
    private final String method;
    private final String url;
    private final IHttpExecuteCallback callback;
    private final boolean isPostOper;

    HttpExecuteParam(String method, String url, IHttpExecuteCallback callback, boolean isPostOper) {
        this.method = method;
        this.url = url;
        this.callback = callback;
        this.isPostOper = isPostOper;
    }

    String getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    IHttpExecuteCallback getCallback() {
        return callback;
    }

    boolean isPostOper() {
        return isPostOper;
    }
}
