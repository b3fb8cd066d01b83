/*
 * Adds a login event and result code to a copied base result and writes both into the inherited
 * JSON, using NON codes when either is missing.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

import com.tencent.wegame.opensdk.auth.api.WGASdkRet;

import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkUnityRet extends WGASdkRet{
    WeSDKLoginEvent event;
    WeSDKLoginResultCode resultCode;

    public WGASdkUnityRet(){

    }

    /**
     * copyFrom runs only for a non-null ret; otherwise only the event and code are set.
     */
    public WGASdkUnityRet(final WeSDKLoginEvent loginEvent ,final WeSDKLoginResultCode code,final WGASdkRet ret){
        event = loginEvent;
        resultCode = code;
        if(ret!=null){
            copyFrom(ret);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            jsonObject.putOpt("eventCode",event==null?WeSDKLoginEvent.NON.code:event.code);
            jsonObject.putOpt("resultCode",resultCode == null?WeSDKLoginResultCode.NON.code:resultCode.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
