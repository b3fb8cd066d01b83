/*
 * Gathers a trace id, error code, message and instruction list into one JSON object, where each
 * instruction appears in an array in its own toJson form. toString gives the same object as
 * compact text.
 */
package com.tencent.wegame.opensdk.auth.api.unity;

import com.tencent.wegame.opensdk.auth.api.WGASdkInstruction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WGASdkInstructionRet {
    public String traceId;
    public int errCode;
    public String errMsg;
    public WGASdkInstruction[] instructions;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // A null or empty list still writes an empty array, so the instructions key is always
        // present.
        if(instructions!=null && instructions.length > 0){
            for(WGASdkInstruction instruction:instructions){
                jsonArray.put(instruction.toJson());
            }
        }
        try {
            // The key is spelled traceID; org.json putOpt skips a null value, so a null traceId
            // leaves the key out.
            jsonObject.putOpt("traceID", traceId);
            jsonObject.putOpt("errCode", errCode);
            jsonObject.putOpt("errMsg", errMsg);
            jsonObject.putOpt("instructions", jsonArray);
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
