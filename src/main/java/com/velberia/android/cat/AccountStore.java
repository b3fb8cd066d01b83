package com.velberia.android.cat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/** The passports logged in on this device, each with the server's last login answer (prefs "accounts"). */
public class AccountStore {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    public static ArrayList<String> getAccounts(Context context) {
        return new ArrayList<String>(new TreeSet<String>(prefs(context).getAll().keySet()));
    }

    public static void save(Context context, String passport, String loginAnswer) {
        prefs(context).edit().putString(passport, loginAnswer).commit();
    }

    public static void removeAccount(Context context, String passport) {
        prefs(context).edit().remove(passport).commit();
    }

    public static boolean isLoggedIn(Context context, String passport) {
        return passport != null && prefs(context).contains(passport);
    }

    /** Whether the last login answer named this token's serial ("sn") as the passport's token. */
    public static boolean isBound(String passport, String tokenName) {
        try {
            String answer = prefs(MyApplication.getContext()).getString(passport, null);
            return answer != null && tokenName.equals(new JSONObject(answer).optString("sn"));
        } catch (JSONException e) {
            return false;
        }
    }
}
