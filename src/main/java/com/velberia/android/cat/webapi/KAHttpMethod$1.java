/*
 * Parses a 200 response and, when its code field is 0, shows a long toast on the UI thread. The
 * context field must hold an Activity, because it is cast to one. Other statuses, empty bodies,
 * parse errors and a missing data field end silently.
 */
package com.velberia.android.cat.webapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

class KAHttpMethod$1 implements IHttpExecuteCallback {
    Context context;

    public void callback(final int httpCode, final String response) {
        if (httpCode == 200 && !TextUtils.isEmpty(response)) {
            try {
                JSONObject resultJson = new JSONObject(response);
                int code = resultJson.getInt("code");
                String data = resultJson.getString("data");
                if (code == 0) {
                    ((Activity) this.context).runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(KAHttpMethod$1.this.context, "解绑成功!", 1).show();
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }
}
