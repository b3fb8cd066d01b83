/*
 * Models an unlock request as an account with request details and a list of named mask flags, each
 * of which can be selected. Equality and hash code depend only on account, so two requests for the
 * same account collapse into one entry of a set or map. toString builds JSON from five fields plus
 * the array from getMaskSelects.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnlockData {
    public ArrayList<MaskSelect> maskSelectList = new ArrayList<>();
    public String group;
    public String account;
    public long requestId;
    public String roleName;
    public String requestIP;
    public String gameCode;
    public String gameName;
    public String origin;

    /**
     * This inner class is non-static, so every MaskSelect needs an enclosing UnlockData, for
     * example data.new MaskSelect().
     */
    public class MaskSelect {
        public String name;
        public int mask;
        public boolean select;

        @Override
        public String toString() {
            return "select=" + select + ", mask=" + mask + ", name='" + name;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null){
            return false;
        }
        if (o instanceof UnlockData){
            UnlockData data = (UnlockData) o;
            // Two null accounts compare equal, which matches hashCode returning 0 for a null
            // account.
            return Objects.equals(this.account, data.account);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(account);
    }

    /**
     * gameCode, gameName and origin are not written out. If building the JSON throws, the method
     * returns an empty string.
     */
    @Override
    public String toString() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("account", account);
            object.put("requestId", requestId);
            object.put("group", group);
            object.put("requestIP", requestIP);
            object.put("roleName", roleName);
            object.put("maskSelectList", getMaskSelects());
            return object.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Builds a fresh array with one object per MaskSelect, in list order. On a JSONException, the
     * entries added so far are returned.
     */
    public JSONArray getMaskSelects() {
        JSONArray array = new JSONArray();
        try {
            for (MaskSelect m : maskSelectList) {
                JSONObject object = new JSONObject();
                object.put("name", m.name);
                object.put("mask", m.mask);
                object.put("select", m.select);
                array.put(object);
            }
        } catch (JSONException e) {
        }
        return array;
    }
}
