/*
 * GET to /web/oauth2.0/user/get_profile with the access token; the full URI is built once in the
 * constructor, so it uses the base URL DomainUtil returned at construction time.
 */
package com.tencent.wegame.opensdk.protocol;

import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileProtocol extends BaseProtocol {

    private Uri uri;

    public ProfileProtocol(String accessToken) {
        // suppress_response_codes is sent as "true"; BaseProtocol later appends plat and a second
        // sdkversion.
        uri = Uri.parse(DomainUtil.getBaseUrl() + "/web/oauth2.0/user/get_profile?")
                .buildUpon()
                .appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("suppress_response_codes", "true")
                .appendQueryParameter("sdkversion", "3.0.0")
                .build();
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        return new JSONObject();
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        return new URL(uri.toString());
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
