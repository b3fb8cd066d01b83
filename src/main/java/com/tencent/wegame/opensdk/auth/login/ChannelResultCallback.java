/*
 * Finishes a profile fetch by adding the registration channel and the fetched profile to the
 * result object shared with a ProfileCallback, then hands that object to the ProfileCallback's
 * outer callback. Both paths end in onSuccess; a failed channel lookup only leaves out
 * channel_result.
 */
package com.tencent.wegame.opensdk.auth.login;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelResultCallback implements ProtocolCallback {
    final ProfileCallback profileCallback;
    /**
     * Profile that ProfileCallback has already checked for a non-empty rail_id; it is stored under
     * profile_result, the key buildLoginRet reads when fromAutoLogin is true.
     */
    final JSONObject profile;

    ChannelResultCallback(ProfileCallback profileCallback, JSONObject profile) {
        this.profileCallback = profileCallback;
        this.profile = profile;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.info("WeGameLogin", "getRegChannelJson onSuccess " + jsonObject);

        String channel = Util.getLastMonthChannel(jsonObject);

        // Each put has its own try, so a failure on channel_result still lets profile_result be
        // added before the callback runs.
        try {
            profileCallback.resultJson.put("channel_result", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            profileCallback.resultJson.put("profile_result", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        profileCallback.callback.onSuccess(profileCallback.resultJson);
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        Log.info("WeGameLogin", "getRegChannelJson onFail " + errCode + " " +errMsg);

        try {
            profileCallback.resultJson.put("profile_result", profile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        profileCallback.callback.onSuccess(profileCallback.resultJson);
    }
}
