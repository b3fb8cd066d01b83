/*
 * Parses one WeChat entry from JSON and writes it back with toString. isEmpty tells whether the
 * entry has an id, a token and a type.
 */
package com.velberia.android.cat.network.responsemode;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatDetails {

    public int id;
    public String wechatNickName;
    public String token;
    public String type;

    /**
     * A missing or non-numeric id becomes 0, and missing strings become empty.
     */
    public WechatDetails(String json){
        try {
            JSONObject object = new JSONObject(json);
            id = object.optInt("id");
            token = object.optString("token");
            type = object.optString("type");
            wechatNickName = object.optString("wechatNickName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when id is not positive or when token or type is empty; wechatNickName is not
     * checked. For example, id 0 with a token still counts as empty, and so does an entry built
     * from malformed JSON, whose id stays 0.
     */
    public boolean isEmpty(){
        if (id<=0){
            return true;
        }
        if (TextUtils.isEmpty(token)){
            return true;
        }
        if (TextUtils.isEmpty(type)){
            return true;
        }
        return false;
    }

    @Override
    public String toString(){
        JSONObject object = new JSONObject();
        try {
            object.put("id",id);
            object.put("token",token);
            object.put("type",type);
            object.put("wechatNickName",wechatNickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
