package com.tencent.wegame.opensdk.protocol;

import org.json.JSONObject;

/**
 * Receives BaseProtocol outcomes on the main thread: parsed JSON on success, an error code and
 * message on failure.
 */
public interface ProtocolCallback {
    public void onSuccess(JSONObject data);

    public void onFail(int code, String msg);
}
