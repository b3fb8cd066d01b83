/*
 * Fills the inherited UnlockData fields from a JSON object as the event is built: top-level keys
 * set the scalar fields, and each usable entry of the "maskSelectList" array becomes a MaskSelect
 * added to maskSelectList.
 */
package com.velberia.android.cat.event;

import com.velberia.android.cat.network.responsemode.UnlockData;
import com.velberia.android.cat.utils.LinglongLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnlockEvent extends UnlockData {

    public UnlockEvent(JSONObject object) {
        parseUnlockData(object);
    }

    /**
     * 解析解锁的json数据
     */
    private void parseUnlockData(JSONObject dataObj) {
        try {
            // Missing keys do not throw here, because optString yields an empty string and optLong
            // yields 0.
            this.account = dataObj.optString("account");
            this.requestId = dataObj.optLong("requestId");
            this.requestIP = dataObj.optString("requestIP");
            this.roleName = dataObj.optString("roleName");
            this.group = dataObj.optString("group");
            this.gameCode = dataObj.optString("gameCode");
            this.gameName = dataObj.optString("gameName");
            this.origin = dataObj.optString("origin");

            JSONArray array = dataObj.optJSONArray("maskSelectList");

            // When the array key is absent, array is null and length() throws; the catch below
            // logs it, and the scalar fields already set are kept.
            for (int i=0; i<array.length(); i++) {
                JSONObject selectObj = array.optJSONObject(i);
                MaskSelect select = new MaskSelect();
                select.name = selectObj.optString("name");
                select.mask = selectObj.optInt("mask", -1);
                select.select = selectObj.optBoolean("select", false);

                // mask defaults to -1, so an entry with no mask or with mask 0 is skipped; for
                // masks 4, 0 and absent, only the first is kept.
                if (select.mask > 0) {
                    maskSelectList.add(select);
                }
            }
        } catch (Exception ex) {
            LinglongLog.error("prepare to parse unlock data error. Exception is " + ex.getMessage());
        }
    }
}
