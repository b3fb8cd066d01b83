/*
 * Builds a POST to /web/oauth2.0/refresh_at_proxy with appid, app_key, openid and ct as JSON
 * strings; BaseProtocol adds common_parameters before writing the body. The body has the same
 * shape as RefreshCTProxyProcotol's and differs only in endpoint.
 */
package com.tencent.wegame.opensdk.nativelogin.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshATProxyProcotol extends BaseProtocol {
    private String appId;
    private String appKey;
    private String openId;
    private String clientType;

    public RefreshATProxyProcotol(String appId, String appKey, String openId, String clientType){
        this.appId = appId;
        this.appKey = appKey;
        this.openId = openId;
        this.clientType = clientType;
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        // ct carries the client type; each value is joined with "" so a null becomes "null" and
        // all four keys are always present.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", "" + appId);
        jsonObject.put("app_key", "" + appKey);
        jsonObject.put("openid", "" + openId);
        jsonObject.put("ct", "" + clientType);
        return jsonObject;
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/refresh_at_proxy");
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
