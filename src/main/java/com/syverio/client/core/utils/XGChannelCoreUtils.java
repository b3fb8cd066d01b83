package com.syverio.client.core.utils;

import android.util.Base64;

import com.syverio.client.api.utils.XGLog;

import org.json.JSONObject;

/** authInfo is Base64 (NO_WRAP) of the signed JSON that AuthService builds. */
public class XGChannelCoreUtils {
    public static String getUidByAuthInfo(String authInfo) {
        try {
            return new JSONObject(new String(Base64.decode(authInfo, Base64.NO_WRAP), "UTF-8")).optString("uid");
        } catch (Exception e) {
            XGLog.w("no uid in authInfo", e);
            return "";
        }
    }

    /** The same authInfo with its uid replaced, or authInfo itself when it cannot be read. */
    public static String setUidToAuthInfo(String uid, String authInfo) {
        try {
            JSONObject json = new JSONObject(new String(Base64.decode(authInfo, Base64.NO_WRAP), "UTF-8"));
            return Base64.encodeToString(json.put("uid", uid).toString().getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            XGLog.w("authInfo unreadable", e);
            return authInfo;
        }
    }
}
