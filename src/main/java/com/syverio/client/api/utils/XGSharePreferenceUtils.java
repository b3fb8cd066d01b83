/*
 * Stores simple values in the app-private preferences file "syverio" through one shared instance
 * that is created on first use. Reads go straight to SharedPreferences. Each setter puts its value
 * through one kept editor, commits at once and returns whether the write succeeded.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private "syverio" preferences file. Getters return false, 0 or "" for missing keys.
 */
public class XGSharePreferenceUtils {

    public static final String SHARE_PREFERENCES_SYVERIO_CONFIG_KEY = "syverio_config_key";
    private static volatile XGSharePreferenceUtils instance = null;
    private static final String SHARE_PREFERENCES_NAME = "syverio";
    private SharedPreferences xgSharedPreferences;
    private SharedPreferences.Editor xgEditor;

    /**
     * The editor is created once and reused by every setter; because the constructor is public,
     * other instances can exist besides the shared one.
     */
    public XGSharePreferenceUtils(Context context) {
        xgSharedPreferences = context.getSharedPreferences(SHARE_PREFERENCES_NAME, Context.MODE_PRIVATE);
        xgEditor = xgSharedPreferences.edit();
    }

    /**
     * Double-checked locking on the volatile field builds the instance once; the Context from the
     * first call is kept, and later Contexts are ignored.
     */
    public static XGSharePreferenceUtils getInstance(Context context) {
        if (null == instance) {
            synchronized (XGSharePreferenceUtils.class) {
                if (null == instance) {
                    instance = new XGSharePreferenceUtils(context);
                }
            }
        }
        return instance;
    }

    public boolean getBooleanValue(String key) {
        return xgSharedPreferences.getBoolean(key, false);
    }

    public long getLongValue(String key) {
        return xgSharedPreferences.getLong(key, 0);
    }

    public String getStringValue(String key) {
        return xgSharedPreferences.getString(key, "");
    }

    /**
     * commit writes synchronously and returns false if the write fails; a null value throws when
     * it is unboxed.
     */
    public boolean setBooleanValue(String key, Boolean value) {
        xgEditor.putBoolean(key, value);
        return xgEditor.commit();
    }

    public boolean setLongValue(String key, long value) {
        xgEditor.putLong(key, value);
        return xgEditor.commit();
    }

    public boolean setStringValue(String key, String value) {
        xgEditor.putString(key, value);
        return xgEditor.commit();
    }
}
