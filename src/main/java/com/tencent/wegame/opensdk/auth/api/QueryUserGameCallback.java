/*
 * Converts the reply to a purchase-status request into a WGASdkRet tagged with methodId 456791 and
 * hands it to the observer's onError. A null reply, or one whose "result" is 0, becomes retCode 0
 * with extraJson of the form {"buy":...}. Any other result goes through onFail with code -2 and a
 * fixed message, which builds an error result with empty extraJson. The observer must be set
 * before the reply arrives; if it is null, the result is dropped.
 */
package com.tencent.wegame.opensdk.auth.api;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class QueryUserGameCallback implements ProtocolCallback {
    WGASdkLoginObserver observer;

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Log.error(WGASdkLogin.LOG_TAG, "QueryUserGameProtocol onSuccess jsonObject = " + jsonObject);
        // A null reply takes the success branch and reports buy as false.
        if (jsonObject == null || jsonObject.optInt("result") == 0) {
            boolean buy = false;
            if (jsonObject != null && jsonObject.optJSONObject("user_game") != null) {
                long expiredTime = jsonObject.optJSONObject("user_game").optLong("expired_time");
                long now = System.currentTimeMillis();
                long nowS = now / 1000;
                // expired_time is compared in seconds, and -1 means it never expires. Example:
                // expired_time 100 with nowS 99 gives true. A missing expired_time reads as 0,
                // which is never later than the current second, so buy stays false.
                buy = (nowS < expiredTime) || expiredTime == -1;
            }
            Log.debug(WGASdkLogin.LOG_TAG, "buy = " + buy);
            JSONObject cloneObject = new JSONObject();
            try {
                cloneObject.put("buy", buy);
            } catch (JSONException e) {
            }
            WGASdkRet ret = new WGASdkRet();
            ret.retCode = 0;
            ret.retMsg = "success";
            ret.methodId = 456791;
            // Concatenating with an empty string serializes the object to its JSON text.
            ret.extraJson = cloneObject + "";
            if (observer != null) {
                observer.onError(ret);
            }
        } else {
            onFail(-2, "查询购买状态失败，请稍后再试");
        }
    }

    @Override
    public void onFail(int errCode, String errMsg) {

        Log.error(WGASdkLogin.LOG_TAG, "QueryUserGameProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
        WGASdkRet ret = new WGASdkRet();
        ret.retCode = errCode;
        ret.retMsg = errMsg;
        ret.methodId = 456791;
        ret.extraJson = "";
        if (observer != null) {
            observer.onError(ret);
        }
    }
}
