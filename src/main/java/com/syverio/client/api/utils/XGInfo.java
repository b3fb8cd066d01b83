/*
 * Resolves the SDK's settings by key. The three server URLs are built from the application's
 * server setting. Any other key is read from the application's manifest meta-data, with a fallback
 * default when the key is absent. Each getter passes one fixed key through getValue with a null
 * default, so a missing entry yields null.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.velberia.android.cat.MyApplication;

/**
 * The SDK's settings: the values it names (XgAppId, XgAppKey, XgChannelId, XgPlanId, XgProductId,
 * XgBuildNumber, XgApiVersion, sdkVersion, ...) are meta-data of the application; its servers
 * (auth, monitor, GPM) are paths on the app's one server setting.
 */
public class XGInfo {
    public static String getValue(String key) {
        return getValue(key, null);
    }

    public static String getValue(String key, String defaultValue) {
        // The URL keys are answered here and never reach the meta-data, so a meta-data entry with
        // one of these names has no effect. For example, a server setting S gives S + "/xg/gpm"
        // for XgGpmUrl.
        switch (key) {
            case "XgAuthUrl":
                return MyApplication.getServerUrl() + "/xg";
            case "XgMonitorUrl":
                return MyApplication.getServerUrl() + "/xg/monitor";
            case "XgGpmUrl":
                return MyApplication.getServerUrl() + "/xg/gpm";
        }
        return getValue(MyApplication.getContext(), key, defaultValue);
    }

    private static String getValue(Context context, String key, String defaultValue) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // String.valueOf turns non-string meta-data into text, so an integer build number of
            // 42 is read as "42".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? defaultValue : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public static String getXGAuthUrl() {
        return getValue("XgAuthUrl");
    }

    public static String getXGAppId() {
        return getValue("XgAppId");
    }

    public static String getXGAppKey() {
        return getValue("XgAppKey");
    }

    public static String getChannelId() {
        return getValue("XgChannelId");
    }

    public static String getXGPlanId() {
        return getValue("XgPlanId");
    }

    public static String getXGBuildNumber() {
        return getValue("XgBuildNumber");
    }

    /** The build number the package was made with. */
    public static String loadFromAssertGetBuildNumber(Context context) {
        // Reads the same key as getXGBuildNumber, but through the given context instead of the
        // application's.
        return getValue(context, "XgBuildNumber", null);
    }

    /** The device's ANDROID_ID. */
    public static String getXGDeviceId() {
        return Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
