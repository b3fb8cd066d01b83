/*
 * GET to /web/oauth2.0/get_channel_info with the access token and channel as query parameters;
 * buildParams returns an empty object because BaseProtocol writes a body only for POST.
 */
package com.tencent.wegame.opensdk.protocol;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChannelInfoProtocol extends BaseProtocol {

    private String accessToken;
    private String channel;

    public GetChannelInfoProtocol(String accessToken, String channel) {
        this.accessToken = accessToken;
        this.channel = channel;
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        return new JSONObject();
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        // Uri.Builder percent-encodes both values, and BaseProtocol appends plat and sdkversion
        // after them.
        Uri.Builder builder = Uri.parse(DomainUtil.getBaseUrl() + "/web/oauth2.0/get_channel_info")
                .buildUpon();
        builder.appendQueryParameter("access_token", accessToken);
        builder.appendQueryParameter("channel", channel);
        Uri mUri = builder.build();
        return new URL(mUri.toString());
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
