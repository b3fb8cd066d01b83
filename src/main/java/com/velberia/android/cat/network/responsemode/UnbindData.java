/*
 * Converts an unbind record between JSON text and five string fields. The empty constructor lets a
 * record be built by hand before toString writes it out.
 */
package com.velberia.android.cat.network.responsemode;

import org.json.JSONException;
import org.json.JSONObject;

public class UnbindData {

    public String account;
    public String reminder;
    public String accountType;
    public String wechatNickName;
    public String operationTime;

    /**
     * Leaves every field null, so toString yields an empty JSON object until fields are set.
     */
    public UnbindData(){

    }

    /**
     * Missing keys become empty strings through optString. Malformed JSON is only printed and
     * leaves all fields null.
     */
    public UnbindData(String json){
        try {
            JSONObject object = new JSONObject(json);
            account = object.optString("account");
            accountType = object.optString("accountType");
            operationTime = object.optString("operationTime");
            reminder = object.optString("reminder");
            wechatNickName = object.optString("wechatNickName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString(){
        JSONObject object = new JSONObject();
        try {
            object.put("account",account);
            object.put("accountType",accountType);
            object.put("operationTime",operationTime);
            object.put("reminder",reminder);
            object.put("wechatNickName",wechatNickName);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }
}
