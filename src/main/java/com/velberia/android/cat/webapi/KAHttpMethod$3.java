/*
 * Parses the code and message fields of a 200 response without acting on them. Parse failures are
 * swallowed silently.
 */
package com.velberia.android.cat.webapi;

import org.json.JSONObject;

class KAHttpMethod$3 implements IHttpExecuteCallback {
    public void callback(int httpCode, String response) {
        if (httpCode == 200 && !"".equals(response) && response != null) {
            try {
                JSONObject resultJson = new JSONObject(response);
                int code = resultJson.getInt("code");
                String message = resultJson.getString("message");
            } catch (Exception e) {
            }
        }
    }
}
