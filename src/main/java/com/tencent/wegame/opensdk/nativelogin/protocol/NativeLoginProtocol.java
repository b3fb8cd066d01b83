/*
 * Union-login request for a game's own account: LoginProtocol.buildParams writes appid and
 * app_key, then calls fillParams, which adds login_type "game_login" plus the third-party type and
 * the login state.
 */
package com.tencent.wegame.opensdk.nativelogin.protocol;

import com.tencent.wegame.opensdk.protocol.LoginProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeLoginProtocol extends LoginProtocol {
   private int thirdType;
   private int loginStateType;
   private String openId;
   private String loginStateToken;

    public NativeLoginProtocol(String appId, String appKey, int thirdType, int loginStateType, String openId, String loginStateToken){
        super(appId,appKey);
        this.thirdType = thirdType;
        this.loginStateType = loginStateType;
        this.openId = openId;
        this.loginStateToken = loginStateToken;
    }

    @Override
    public void fillParams(JSONObject jsonObject) {
        // A JSONException stops the remaining puts, but the partly filled object is still returned
        // by buildParams and sent. login_type goes as a string, the two type codes as numbers, and
        // a null openId or token becomes the text "null".
        try {
            jsonObject.put("login_type", "" + Type.Native.getValue());
            jsonObject.put("third_type", thirdType);
            jsonObject.put("login_state_type", loginStateType);
            jsonObject.put("login_state_openid", "" + this.openId);
            jsonObject.put("login_state_token", "" + loginStateToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
