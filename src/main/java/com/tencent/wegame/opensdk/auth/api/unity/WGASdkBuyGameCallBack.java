/*
 * Receives the error code and message that a game purchase ends with.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

public interface WGASdkBuyGameCallBack {
    void callback(final int errCode,final String errMsg);
}
