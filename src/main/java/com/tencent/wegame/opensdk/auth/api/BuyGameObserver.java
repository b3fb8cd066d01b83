/*
 * Turns a login-observer error result into a two-argument purchase callback. Only onError does any
 * work. A retCode of 0 whose extraJson has a true "buy" flag gives code 0; every other case gives
 * code 1.
 */
package com.tencent.wegame.opensdk.auth.api;

import android.text.TextUtils;

import com.tencent.wegame.opensdk.auth.api.unity.WGASdkBuyGameCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyGameObserver implements WGASdkLoginObserver {
    WGASdkBuyGameCallBack callback;

    @Override
    public void onError(WGASdkRet ret) {
        // An empty or null extraJson counts as failure even when retCode is 0, so success can only
        // come from a parsed "buy" flag.
        if (ret.retCode == 0 && !TextUtils.isEmpty(ret.extraJson)) {
            try {
                JSONObject payInfo = new JSONObject(ret.extraJson);
                // optBoolean returns false when the key is missing, so a reply without "buy" gives
                // code 1 with the fixed not-paid message.
                boolean pay = payInfo.optBoolean("buy");
                if (pay) {
                    callback.callback(0, ret.retMsg);
                } else {
                    callback.callback(1, "未完成支付");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON falls back to code 1 with the SDK's own message instead of the
                // fixed one.
                callback.callback(1, ret.retMsg);
            }
        } else {
            callback.callback(1, ret.retMsg);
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
