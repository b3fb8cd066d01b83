/*
 * Waits for a successful web-page close result (methodId 411), then asks the server whether the
 * logged-in user owns the game, using loginRet's token and game id. The reply is converted just as
 * in the purchase-status callback but tagged with methodId 456790. A null reply or result 0 gives
 * retCode 0 with extraJson of the form {"buy":...}. Any other result becomes code -2 with a fixed
 * message, and a request failure keeps its own code and message with empty extraJson. loginRet
 * must be set before a close event arrives; if the observer is null, the outcome is dropped.
 */
package com.tencent.wegame.opensdk.auth.api;

import app.auth.protocol.QueryUserGameProtocol;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.protocol.ProtocolCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class WebCloseObserver implements WGASdkLoginObserver {
    WGASdkLoginRet loginRet;
    WGASdkLoginObserver observer;

    @Override
    public void onError(WGASdkRet ret) {
        // Every other result, including null, is ignored: no request is sent and the observer
        // hears nothing.
        if (ret != null && ret.retCode == 0 && ret.methodId == 411) {
            Log.debug(WGASdkLogin.LOG_TAG, "MSDK_WEBVIEW_CLOSE_URL");
            QueryUserGameProtocol protocol = new QueryUserGameProtocol(loginRet.token, loginRet.railGameId);
            protocol.request(new ProtocolCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Log.error(WGASdkLogin.LOG_TAG, "QueryUserGameProtocol onSuccess jsonObject = " + jsonObject);
                    if (jsonObject == null || jsonObject.optInt("result") == 0) {
                        boolean buy = false;
                        if (jsonObject != null && jsonObject.optJSONObject("user_game") != null) {
                            long expiredTime = jsonObject.optJSONObject("user_game").optLong("expired_time");
                            long now = System.currentTimeMillis();
                            long nowS = now / 1000;
                            // Compared in seconds, where -1 means ownership never expires. A
                            // missing expired_time reads as 0, so buy stays false.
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
                        ret.methodId = 456790;
                        ret.extraJson = cloneObject + "";
                        if (observer != null) {
                            observer.onError(ret);
                        }
                    } else {
                        // Reuses the inner callback's onFail, so a server-side failure reaches the
                        // observer in the same shape as a transport failure.
                        onFail(-2, "查询购买结果失败，请稍后再试");
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.error(WGASdkLogin.LOG_TAG, "QueryUserGameProtocol onFail errCode = " + errCode + " errMsg = " + errMsg);
                    WGASdkRet ret = new WGASdkRet();
                    ret.retCode = errCode;
                    ret.retMsg = errMsg;
                    ret.methodId = 456790;
                    ret.extraJson = "";
                    if (observer != null) {
                        observer.onError(ret);
                    }
                }
            });
        }
    }

    @Override
    public void onInstruction(WGASdkInstruction instruction) {

    }

    @Override
    public void onRequestPermissions(String[] permissions) {

    }

    @Override
    public void onLoginSuccess(WGASdkLoginRet loginRet) {

    }
}
