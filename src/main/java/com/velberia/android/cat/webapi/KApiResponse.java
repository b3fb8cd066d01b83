/*
 * Reads ret, message and data from a JSON object, each in its own try, so a missing field prints a
 * stack trace without stopping the next. A non-null data value that is neither a String nor an
 * object makes getJSONObject throw, which is also caught.
 */
package com.velberia.android.cat.webapi;

import org.json.JSONException;
import org.json.JSONObject;

public class KApiResponse {

    public KApiResponse(JSONObject json){
       String message = null;

        try {
            message = json.getString("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            message = json.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (!json.isNull("data")) {
                Object data = json.get("data");
                if (data instanceof String) {
                    String d = (String) data;
                } else {
                    JSONObject jData = json.getJSONObject("data");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
