/*
 * Builds a GET to /web/oauth2.0/get_wx_info carrying the access token and a fixed sdkversion in
 * the query; buildParams returns an empty object because BaseProtocol writes a body only for POST.
 */
package com.tencent.wegame.opensdk.nativelogin.protocol;

import android.net.Uri;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WXProfileProtocol extends BaseProtocol {

    private String accessToken;

    public WXProfileProtocol(String wxAppId, String openId, String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        return new JSONObject();
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        // Uri.Builder percent-encodes the token; BaseProtocol later appends plat and a second
        // sdkversion to this URL.
        Uri.Builder builder = Uri.parse(DomainUtil.getBaseUrl() + "/web/oauth2.0/get_wx_info")
                .buildUpon();
        builder.appendQueryParameter("access_token", accessToken);
        builder.appendQueryParameter("sdkversion", "3.0.0");
        Uri mUri = builder.build();
        return new URL(mUri.toString());
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
