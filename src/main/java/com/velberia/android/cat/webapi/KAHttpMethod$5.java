/*
 * Parses the code and message of a 200 response without acting on them. Only a parse failure
 * produces output: a debug log under KAHttpMethod.TAG.
 */
package com.velberia.android.cat.webapi;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

class KAHttpMethod$5 implements IHttpExecuteCallback {
    public void callback(int httpCode, String response) {
        if (httpCode == 200 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject resultJson = new JSONObject(response);
                int code = resultJson.getInt("code");
                String message = resultJson.getString("message");
            } catch (Exception e) {
                Log.d(KAHttpMethod.TAG, "The tradeUnlock failure-->" + e);
            }
        }
    }
}
