/*
 * Balance for one game account. It converts to and from a flat JSON string with matching keys, so
 * new BalanceData(b.toString()) restores its values.
 */
package com.velberia.android.cat.network.responsemode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额数据
 */
public class BalanceData {
    public String gameName;
    public String account;
    public long integral;
    public long leftCoins;
    public String leftDate;
    public String leftSecond;
    public String zoneName;

    @Override
    public String toString() {
        // org.json drops a key whose value is null, so null strings are left out of the output
        // instead of being written as null.
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("gameName", gameName);
            object.put("integral", integral);
            object.put("leftCoins", leftCoins);
            object.put("leftDate", leftDate);
            object.put("leftSecond", leftSecond);
            object.put("zoneName", zoneName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Rebuilds a balance from JSON such as toString produces; malformed input is only logged,
     * leaving strings null and numbers 0.
     */
    public BalanceData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString gives "" for a missing key, so strings left out by toString come back as
            // "" rather than null.
            account = object.optString("account");
            gameName = object.optString("gameName");
            // optLong gives 0 for a missing or non-numeric value.
            integral = object.optLong("integral");
            leftCoins = object.optLong("leftCoins");
            leftDate = object.optString("leftDate");
            leftSecond = object.optString("leftSecond");
            zoneName = object.optString("zoneName");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No-argument constructor for building an empty balance and filling fields directly.
     */
    public BalanceData() {
    }
}
