/*
 * Turns an onError result into a purchase-query callback of (code, message, purchased). For
 * retCode 0 it always reports code 0 and "success", with purchased taken from the parsed "buy"
 * flag. Any other code is passed through with purchased false. The other observer methods do
 * nothing, and a null callback drops the result.
 */
package com.tencent.wegame.opensdk.auth.api;

import com.tencent.wegame.opensdk.auth.api.unity.QueryGamePurchasedCallBack;

import org.json.JSONObject;

final class QueryPurchasedObserver implements WGASdkLoginObserver {
    QueryGamePurchasedCallBack callback;

    @Override
    public void onError(WGASdkRet ret) {
        if (ret.retCode == 0) {
            boolean buy = false;
            // Any exception while parsing extraJson leaves buy false. A successful query with
            // unreadable data is then reported as not purchased, not as an error.
            try {
                JSONObject extra = new JSONObject(ret.extraJson);
                buy = extra.optBoolean("buy");
            } catch (Exception ignored) {

            }
            if (buy) {
                if (callback != null) {
                    callback.onQueryPurchased(0, "success", true);
                }
            } else {
                if (callback != null) {
                    callback.onQueryPurchased(0, "success", false);
                }
            }
        } else {
            if (callback != null) {
                callback.onQueryPurchased(ret.retCode, ret.retMsg, false);
            }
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
