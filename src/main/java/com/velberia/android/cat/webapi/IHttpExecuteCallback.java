/*
 * Receives an HTTP status code and body, or -1 and an error message.
 */
package com.velberia.android.cat.webapi;

public interface IHttpExecuteCallback {
    public void callback(int httpCode, String response);
}
