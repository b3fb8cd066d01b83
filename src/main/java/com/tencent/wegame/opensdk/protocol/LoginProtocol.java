/*
 * Base for POSTs to /web/oauth2.0/union_login: buildParams writes appid and app_key, then lets the
 * subclass add its own fields in fillParams, so subclasses override only fillParams. Type supplies
 * the login_type strings they send.
 */
package com.tencent.wegame.opensdk.protocol;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginProtocol extends BaseProtocol {

    private String appId;
    private String appKey;

    public LoginProtocol(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is printed and swallowed, so this never returns null and BaseProtocol
        // always sends a body, possibly missing the later keys.
        try {
            jsonObject.put("appid", "" + appId);
            jsonObject.put("app_key", "" + appKey);
            fillParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/union_login");
    }

    @Override
    public String getMethod() {
        return "POST";
    }


    public abstract void fillParams(JSONObject jsonObject);


    /**
     * getValue gives the string sent to the server, for example Native yields "game_login".
     */
    public enum Type {
        WeGame("wegame_login"),//通过WeGame登录
        MSDK("msdk_login"),//通过MSDK登录
        Native("game_login");//通过游戏本身账号登录

        String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
