/*
 * Checks the answer to the profile request. When the answer carries a rail_id, starts the
 * registration-channel request with the same access token and leaves the final answer to
 * ChannelResultCallback. A null profile, or one without rail_id, fails with code -1 and quotes any
 * error and error_description fields. A transport failure keeps its code and gets a message
 * prefix.
 */
package com.tencent.wegame.opensdk.auth.login;

import android.text.TextUtils;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;

import org.json.JSONObject;

final class ProfileCallback implements ProtocolCallback {
    final ProtocolCallback callback;
    final String accessToken;
    /**
     * Object shared with ChannelResultCallback, which adds channel_result and profile_result to it
     * and passes it on as the success result.
     */
    final JSONObject resultJson;

    ProfileCallback(ProtocolCallback callback, String accessToken, JSONObject resultJson) {
        this.callback = callback;
        this.accessToken = accessToken;
        this.resultJson = resultJson;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.debug("WeGameLogin", "ProfileProtocol onSuccess");

        if (jsonObject == null) {
            callback.onFail(-1, "get_profile接口数据异常");
            return;
        } else if (TextUtils.isEmpty(jsonObject.optString("rail_id"))) {
            if (jsonObject.has("error") || jsonObject.has("error_description")) {
                callback.onFail(-1, "get_profile接口数据异常：" + jsonObject.optString("error") + " " + jsonObject.optString("error_description"));
            } else {
                callback.onFail(-1, "get_profile接口数据异常");
            }
            return;
        }

        Util.fetchRegChannel(accessToken, jsonObject.optString("rail_id"), new ChannelResultCallback(ProfileCallback.this, jsonObject));
    }

    @Override
    public void onFail(int errCode, String errMsg) {

        Log.debug("WeGameLogin", "ProfileProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);

        callback.onFail(errCode, "get_profile接口访问失败：" + errMsg);
    }
}
