/*
 * Callbacks through which the web auth bridge runs page script and reports timeouts.
 */
package com.tencent.wegame.opensdk.webapi;

public interface JSCallbackImplementer {
    void evaluateScript(String jsStatement);
    void onTimeout();
}
