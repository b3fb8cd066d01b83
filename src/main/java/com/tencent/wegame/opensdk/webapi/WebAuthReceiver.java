/*
 * Receives the authorisation result broadcast and forwards it into the web page. The result URI
 * from the "_wga_webauth_data" extra is parsed into a SendAuthResp, using the redirectChanged flag
 * that ApiInstanceV1 set when the request went out. The receiver then builds a javascript:
 * statement that calls the page's registered callback with a JSON payload. apiInstance must be
 * assigned before a broadcast arrives.
 */
package com.tencent.wegame.opensdk.webapi;

import app.pridalin.SendAuthResp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wegame.opensdk.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.regex.Pattern;

class WebAuthReceiver extends BroadcastReceiver {

    /**
     * Accepts one or more dot-separated identifiers starting with a letter, "$" or "_";
     * "app.onAuth" matches but "f()" or "a;b" do not.
     */
    private static final Pattern JS_CALLBACK_NAME =
            Pattern.compile("[\\p{L}$_][\\p{L}\\p{N}$_]*(\\.[\\p{L}$_][\\p{L}\\p{N}$_]*)*");

    ApiInstanceV1 apiInstance;

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == ',' || c == ':' || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.debug("ApiInstanceV1", "mWebAuthReceiver onReceive intent = " + intent);

                String data = intent.getStringExtra("_wga_webauth_data");

                SendAuthResp resp = new SendAuthResp(Uri.parse(data), apiInstance.redirectChanged);

                // No script runs unless a callback name was registered, passes the identifier
                // pattern, and a JSCallbackImplementer exists.
                if (!TextUtils.isEmpty(apiInstance.callbackName) && apiInstance.callback != null
                        && JS_CALLBACK_NAME.matcher(apiInstance.callbackName).matches()) {
                    JSONObject jo = null;
                    String jsStatement = null;
                    // errCode 0 is success: the page receives the token as "code" plus state; a
                    // JSONException only leaves that key out.
                    if (resp.errCode == 0) {
                        jo = new JSONObject();
                        try {
                            jo.put("code", resp.token);
                            jo.put("state", resp.state);
                        } catch (JSONException e) {
                        }
                        jsStatement = "javascript:" + apiInstance.callbackName
                                + "('onAuthSuccess' , " + toJsStringLiteral(jo.toString())
                                + ")";
                    } else {
                        // Any other code sends errCode, errMsg and state to the same function with
                        // the event name 'onAuthError'.
                        jo = new JSONObject();
                        try {
                            jo.put("errCode", resp.errCode);
                            jo.put("errMsg", resp.errStr);
                            jo.put("state", resp.state);
                        } catch (JSONException e) {
                        }
                        jsStatement = "javascript:" + apiInstance.callbackName
                                + "('onAuthError' , " + toJsStringLiteral(jo.toString())
                                + ")";
                    }
                    apiInstance.callback.evaluateScript(jsStatement);
                }
    }

}
