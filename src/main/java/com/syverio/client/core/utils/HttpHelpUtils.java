/*
 * Builds the JSON request bodies. The caller's parameters are extended with app id, channel, plan,
 * timestamp and an optional usm JSON, then signed over the whole list. Each name/value pair then
 * becomes a string field of one JSON object.
 */
package com.syverio.client.core.utils;

import android.content.Context;

import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;

import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/** Bodies of the SDK's POSTs to its auth server: JSON of the parameters. */
public class HttpHelpUtils {
    public static String params2Json(List<NameValuePair> params) {
        JSONObject json = new JSONObject();
        try {
            // A later pair with the same name overwrites an earlier one. If put throws, the loop
            // stops and the fields added before it are still returned.
            for (NameValuePair pair : params) {
                json.put(pair.getName(), pair.getValue());
            }
        } catch (Exception e) {
            XGLog.e("params to json failed", e);
        }
        return json.toString();
    }

    public static String sendPostBodyMessage(Context context, List<NameValuePair> params) {
        return sendPostBodyMessage(context, params, null);
    }

    /** The parameters with the app's (xgAppId, channelId, planId, ts, usmJson) and their sign (XGHelpUtils.getSign). */
    public static String sendPostBodyMessage(Context context, List<NameValuePair> params, String usmJson) {
        // These calls change the caller's list. They come before the sign so that the sign covers
        // them.
        XGHelpUtils.addParam(params, "xgAppId", XGInfo.getXGAppId());
        XGHelpUtils.addParam(params, "channelId", XGInfo.getChannelId());
        XGHelpUtils.addParam(params, "planId", XGInfo.getXGPlanId());
        XGHelpUtils.addParam(params, "ts", XGHelpUtils.SIMPLE_DATE_FORMAT.format(new Date()));
        XGHelpUtils.addParam(params, "usmJson", usmJson);
        try {
            // If signing throws, the body is sent without a sign field instead of failing.
            XGHelpUtils.addParam(params, "sign", XGHelpUtils.getSign(params));
        } catch (Exception e) {
            XGLog.e("sign failed (no app key?)", e);
        }
        return params2Json(params);
    }
}
