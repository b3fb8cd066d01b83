/*
 * Builds the signed, Base64-encoded authentication payload for a user. Parameters are collected in
 * a fixed order from the arguments and XGInfo, signed with SignUtils.getSign, and copied into a
 * JSON object together with the "sign" field. The JSON is then Base64-encoded without line breaks.
 * The last payload and uid are kept in static fields for the getters. The shorter overloads take
 * channel and plan from XGInfo, and extData defaults to null.
 */
package com.syverio.client.core.service;

import android.text.TextUtils;
import android.util.Base64;

import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.utils.SignUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AuthService {
    /**
     * Last successfully built payload. mUid is set before anything can fail, so after an exception
     * getUid reflects the new uid while this still holds the earlier payload.
     */
    private static String mAuthInfo = "";
    private static String mUid = "";
    
    private static final String CONFIG_KEY_AD_CHANNEL_ID = "XgAdChannelId";

    public static String authInfo(String channelId, String planId, String authToken, String uid, String name,
                           String extData) {
        try {
            mUid = uid;
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            SignUtils.addParam(params, "xgAppId", XGInfo.getXGAppId());
            SignUtils.addParam(params, "channelId", channelId);
            // The current time is part of the signed data, so two calls with identical arguments
            // produce different payloads.
            SignUtils.addParam(params, "ts", SignUtils.SIMPLE_DATE_FORMAT.format(new Date()));
            SignUtils.addParam(params, "planId", planId);
            SignUtils.addParam(params, "authToken", authToken);
            SignUtils.addParam(params, "uid", uid);
            SignUtils.addParam(params, "deviceId", XGInfo.getXGDeviceId());
            SignUtils.addParam(params, "name", name);
            String adChannelId = XGInfo.getValue(CONFIG_KEY_AD_CHANNEL_ID);
            // adChannelId is sent only when the config value is non-empty. extData is skipped only
            // when null, so an empty string is still included and signed.
            if (!TextUtils.isEmpty(adChannelId)) {
                SignUtils.addParam(params, "adChannelId", adChannelId);
            }
            if (extData != null) {
                SignUtils.addParam(params, "extData", extData);
            }

            // The signature covers the params list before "sign" is added, so the signature is
            // never part of its own input.
            String sign = SignUtils.getSign(params);
            JSONObject jsonObject = new JSONObject();
            for (NameValuePair pair : params) {
                jsonObject.put(pair.getName(), pair.getValue());
            }
            jsonObject.put("sign", sign);
            // Encodes the JSON's bytes in the platform default charset, UTF-8 on Android. NO_WRAP
            // keeps the result on a single line.
            String base64 = new String(Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP));
            mAuthInfo = base64;
            return base64;
        } catch (Exception e) {
            XGLog.e("gen auth info failed", e);
            // Callers get an empty string on failure, and mAuthInfo is left unchanged.
            return "";
        }
    }

    public static String getAuthInfo() {
        return mAuthInfo;
    }

    public static String getUid() {
        return mUid;
    }

	/**
	 * 
	 * @param channelId
	 *            渠道id
	 * @param planId
	 *            plan id
	 * @param authToken
	 *            auth token
	 * @param uid
	 *            用户id
	 * @param name
	 *            用户名
	 */
	public static String authInfo(String channelId, String planId,
			String authToken, String uid, String name) {
        return authInfo(channelId, planId, authToken, uid, name, null);
	}

	/**
	 * 
	 * @param authToken
	 *            auth token
	 * @param uid
	 *            用户id
	 * @param name
	 *            用户名
	 */
	public static String authInfo(String authToken, String uid,
			String name) {
		// Channel and plan come from XGInfo, and no extData is sent.
		return authInfo(XGInfo.getChannelId(), XGInfo.getXGPlanId(),
				authToken, uid, name, null);
	}

	/**
	 * 
	 * @param authToken
	 *            auth token
	 * @param uid
	 *            用户id
	 * @param name
	 *            用户名
	 * @param extData
	 *            自定义字符串
	 */
	public static String authInfo(String authToken, String uid,
			String name, String extData) {
		// Same as the three-argument form, but with caller-supplied extData.
		return authInfo(XGInfo.getChannelId(), XGInfo.getXGPlanId(),
				authToken, uid, name, extData);
	}
	
}
