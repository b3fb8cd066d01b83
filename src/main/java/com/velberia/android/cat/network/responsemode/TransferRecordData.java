/*
 * Converts one transfer record between JSON text and seven string fields. The constructor reads
 * the fields and toString writes them back under the same keys, so a record can pass through text
 * and back.
 */
package com.velberia.android.cat.network.responsemode;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferRecordData {


    public String account;
    public String accountType;
    public String applyDate;
    public String coin;
    public String gameName;
    public String outZoneName;
    public String inZoneName;

    /**
     * Each key is read with optString, so a missing key gives an empty string, not null. If the
     * text is not valid JSON, the exception is only printed and every field stays null.
     */
    public TransferRecordData(String json){
        try {
            JSONObject object = new JSONObject(json);
            account = object.optString("account");
            accountType = object.optString("accountType");
            applyDate = object.optString("applyDate");
            coin = object.optString("coin");
            gameName = object.optString("gameName");
            outZoneName = object.optString("outZoneName");
            inZoneName = object.optString("inZoneName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSONObject.put drops a key whose value is null, so a record built from bad JSON serializes
     * as an empty object.
     */
    @Override
    public String toString(){
        JSONObject object = new JSONObject();
        try {
            object.put("account",account);
            object.put("accountType",accountType);
            object.put("applyDate",applyDate);
            object.put("coin",coin);
            object.put("gameName",gameName);
            object.put("outZoneName",outZoneName);
            object.put("inZoneName",inZoneName);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return object.toString();
    }
}
