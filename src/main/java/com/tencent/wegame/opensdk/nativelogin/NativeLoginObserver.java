/*
 * Receives the native login outcome: a result plus a JSON message object on success, or a base
 * result on error.
 */
package com.tencent.wegame.opensdk.nativelogin;

import org.json.JSONObject;

public interface NativeLoginObserver {
    void onSuccess(NativeLoginRet ret, JSONObject messageObj);

    void onError(NativeLoginBaseRet error);
}
