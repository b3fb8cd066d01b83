/*
 * Describes a POST to /web/oauth2.0/login_proxy that sends the app credentials together with a
 * third-party login state. BaseProtocol writes the object returned by buildParams as the JSON body
 * and adds common_parameters to it first.
 */
package com.tencent.wegame.opensdk.nativelogin.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginProxyProtocol extends BaseProtocol {

    private String appId;
    private String appKey;
    private int thirdType;
    private int loginStateType;
    private String loginStateOpenId;
    private String loginStateToken;

    public LoginProxyProtocol(String appId, String appKey, int thirdType, int loginStateType, String loginStateOpenId, String loginStateToken){
        this.appId = appId;
        this.appKey = appKey;
        this.thirdType = thirdType;
        this.loginStateType = loginStateType;
        this.loginStateOpenId = loginStateOpenId;
        this.loginStateToken = loginStateToken;
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        // String fields are joined with "" so a null becomes the text "null" rather than the key
        // being dropped, which JSONObject.put does for a null value; third_type and
        // login_state_type go out as JSON numbers.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", "" + appId);
        jsonObject.put("app_key", "" + appKey);
        jsonObject.put("third_type", thirdType);
        jsonObject.put("login_state_type", loginStateType);
        jsonObject.put("login_state_openid", "" + loginStateOpenId);
        jsonObject.put("login_state_token", "" + loginStateToken);
        return jsonObject;
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/login_proxy");
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
