/*
 * Receives either a login result with its user-info JSON, or an error result.
 */
package com.tencent.wegame.opensdk.auth.api;

import org.json.JSONObject;

public interface InnerLoginObserver {
    void onSuccess(WGASdkLoginRet sdkRet, JSONObject jsonUserInfo);

    void onError(WGASdkRet errorRet);
}
