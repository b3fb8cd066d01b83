/*
 * Converts a transfer result between JSON text and its fields, keeping coin as a long. toString
 * writes the same seven keys that the constructor reads.
 */
package com.velberia.android.cat.network.responsemode;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferResultData {

    public String account;
    public String outZoneName;
    public String gameName;
    public String inZoneName;
    public long coin;
    public String accountType;
    public String applyDate;

    /**
     * Null string fields are left out by put. coin is always written, so a record built from
     * malformed JSON still serializes as {"coin":0}.
     */
    @Override
    public String toString(){
        JSONObject object = new JSONObject();
        try {
            object.put("account",account);
            object.put("accountType",accountType);
            object.put("gameName",gameName);
            object.put("outZoneName",outZoneName);
            object.put("inZoneName",inZoneName);
            object.put("coin",coin);
            object.put("applyDate",applyDate);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * optLong gives 0 when coin is missing or cannot be read as a number, and optString gives
     * empty strings. Invalid JSON is printed and leaves the strings null.
     */
    public TransferResultData(String json){
        try {
            JSONObject object = new JSONObject(json);
            account = object.optString("account");
            accountType = object.optString("accountType");
            gameName = object.optString("gameName");
            outZoneName = object.optString("outZoneName");
            inZoneName = object.optString("inZoneName");
            coin = object.optLong("coin");
            applyDate = object.optString("applyDate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
