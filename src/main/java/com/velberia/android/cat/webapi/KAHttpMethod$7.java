/*
 * Shows the unlock_request_invalid toast on the Activity's UI thread in two cases. The first is
 * any non-200 status, including -1 for a transport error. The second is a 200 body whose code is
 * nonzero while requestType is "1". An empty 200 body, a parse failure or a missing data field
 * shows nothing.
 */
package com.velberia.android.cat.webapi;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.velberia.android.cat.R;

import org.json.JSONObject;

class KAHttpMethod$7 implements IHttpExecuteCallback {
    Activity activity;
    String requestType;

    public void callback(int httpCode, String response) {
        if (httpCode == 200) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject resultJson = new JSONObject(response);
                    int code = resultJson.getInt("code");
                    String data = resultJson.getString("data");
                    // Example: requestType "2" with code 5 shows nothing, while requestType "1"
                    // with code 5 shows the toast.
                    if ("1".equals(this.requestType) && code != 0) {
                        this.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(KAHttpMethod$7.this.activity, KAHttpMethod$7.this.activity.getString(R.string.unlock_request_invalid), 1).show();
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        } else {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(KAHttpMethod$7.this.activity, KAHttpMethod$7.this.activity.getString(R.string.unlock_request_invalid), 1).show();
                }
            });
        }
    }
}
