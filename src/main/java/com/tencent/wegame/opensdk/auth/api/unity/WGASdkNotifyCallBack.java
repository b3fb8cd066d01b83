/*
 * Receives an error code, message, server code and a JSON string payload.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

public interface WGASdkNotifyCallBack {
    void onNotify(final int errCode,final String errMsg,final int serverCode,final String content);
}
