/*
 * Full details of one game role, every field held as a string. It converts to and from a flat JSON
 * string with matching keys, so new RoleDetailsData(d.toString()) restores the values. This JSON
 * constructor is the only constructor the class declares.
 */
package com.velberia.android.cat.network.responsemode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色的具体信息
 */
public class RoleDetailsData {
    public String account;
    public String achievementPoint;
    public String camp;
    public String createTime;
    public String equipScore;
    public String experience;
    public String force;
    public String lastLoginTime;
    public String level;
    public String money;
    public String name;
    public String prestige;
    public String talkStatus;
    public String totalGameTime;
    public String type;
    public String unbanTalkTime;
    public String unfreezeStatus;
    public String unfreezeTime;

    @Override
    public String toString() {
        // Each field is written under its own name; org.json removes a key when given a null
        // value, so null fields are left out of the output.
        JSONObject object = new JSONObject();
        try {
            object.put("account", account);
            object.put("achievementPoint", achievementPoint);
            object.put("camp", camp);
            object.put("createTime", createTime);
            object.put("equipScore", equipScore);
            object.put("experience", experience);
            object.put("force", force);
            object.put("lastLoginTime", lastLoginTime);
            object.put("level", level);
            object.put("money", money);
            object.put("name", name);
            object.put("prestige", prestige);
            object.put("talkStatus", talkStatus);
            object.put("totalGameTime", totalGameTime);
            object.put("type", type);
            object.put("unbanTalkTime", unbanTalkTime);
            object.put("unfreezeStatus", unfreezeStatus);
            object.put("unfreezeTime", unfreezeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Parses a JSON object string such as toString produces; if the text is not a JSON object, the
     * error is logged and every field stays null.
     */
    public RoleDetailsData(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString returns "" for a missing key, so a field left out of toString because it
            // was null comes back as "".
            account = object.optString("account");
            achievementPoint = object.optString("achievementPoint");
            camp = object.optString("camp");
            createTime = object.optString("createTime");
            equipScore = object.optString("equipScore");
            experience = object.optString("experience");
            force = object.optString("force");
            lastLoginTime = object.optString("lastLoginTime");
            level = object.optString("level");
            money = object.optString("money");
            name = object.optString("name");
            prestige = object.optString("prestige");
            talkStatus = object.optString("talkStatus");
            totalGameTime = object.optString("totalGameTime");
            type = object.optString("type");
            unbanTalkTime = object.optString("unbanTalkTime");
            unfreezeStatus = object.optString("unfreezeStatus");
            // Reading uses the same key order as writing, which keeps the two lists easy to check
            // against each other.
            unfreezeTime = object.optString("unfreezeTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
