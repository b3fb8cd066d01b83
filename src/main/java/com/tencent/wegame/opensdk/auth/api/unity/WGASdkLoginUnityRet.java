/*
 * Extends the login result with a login event, a result code and copies of the rail ids, and adds
 * all four to the inherited JSON so the receiver gets one flat object.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;

import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkLoginUnityRet extends WGASdkLoginRet{
    WeSDKLoginEvent event;
    WeSDKLoginResultCode resultCode;
    String railId;
    String railGameId2;

    public WGASdkLoginUnityRet(){

    }

    /**
     * replaceWith runs only for a non-null ret; railId and railGameId2 then take uid and
     * railGameId as they stand now, so later changes to those fields are not seen.
     */
    public WGASdkLoginUnityRet(final WeSDKLoginEvent loginEvent ,final WeSDKLoginResultCode code, final WGASdkLoginRet ret){
        event = loginEvent;
        resultCode = code;
        if(ret!=null){
            replaceWith(ret);
        }
        railId = uid;
        railGameId2 = railGameId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        try {
            // A null event or result code is written as its NON code (-1 or -2), and null ids as
            // empty strings.
            jsonObject.putOpt("eventCode",event==null?WeSDKLoginEvent.NON.code:event.code);
            jsonObject.putOpt("resultCode",resultCode == null?WeSDKLoginResultCode.NON.code:resultCode.code);
            jsonObject.putOpt("wgRail_id",railId==null?"":railId);
            jsonObject.putOpt("wgRail_game_id",railGameId2==null?"":railGameId2);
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
