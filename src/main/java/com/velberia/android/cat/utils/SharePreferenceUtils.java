/*
 * Reads and writes small settings in three private preference files. linglong holds the channel
 * tag, the privacy version and the permission request time, pushMessage holds per-key push flags,
 * and DeviceCtrl holds any int and string device settings. A getter and its setter must use the
 * same file and key. Every setter writes with commit, which blocks the calling thread until the
 * write is done.
 */
package com.velberia.android.cat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取和储存配置文件
 */
public class SharePreferenceUtils {

    /**
     * 读取通道标识
     */
    public static String getChannelTag(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("linglong", Context.MODE_PRIVATE);
        // Returns an empty string until setChannelTag has stored a value.
        return sharedPreferences.getString("ChannelTag", "");
    }

    /**
     * 读取隐私协议版本
     */
    public static String getPrivacyVersion(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("linglong", Context.MODE_PRIVATE);
        // Falls back to "0" when no privacy version has been saved.
        return sharedPreferences.getString("privacyVersion", "0");
    }

    /**
     * 读取推送消息开关标识
     */
    public static boolean getPushMessageFlag(final Context context, final String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("pushMessage", Context.MODE_PRIVATE);
        // An unknown key reads as false, i.e. switched off.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 读取权限申请时间
     */
    public static long getRequestPermissionTime(final Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("linglong", Context.MODE_PRIVATE);
        // Zero means that no time has been recorded.
        return sharedPreferences.getLong("requestPermissionTime", 0);
    }

    /**
     * 读取设备控制配置
     */
    public static int getDeviceCtrlInt(final Context context, final String key) {
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences("DeviceCtrl", Context.MODE_PRIVATE);
        // A missing key returns 0, which cannot be told apart from a stored 0.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 读取设备控制配置
     */
    public static String getDeviceCtrlString(final Context context, final String key) {
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences("DeviceCtrl", Context.MODE_PRIVATE);
        // A missing key returns an empty string.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 设置通道标识
     */
    public static void setChannelTag(final Context context, final String value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("linglong", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ChannelTag", value);
        // commit writes synchronously and returns whether it succeeded; only that result is
        // logged.
        LinglongLog.info("ChannelTag : " + editor.commit());
    }

    /**
     * 设置隐私协议版本
     */
    public static void setPrivacyVersion(final Context context, final String value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("linglong", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("privacyVersion", value);
        LinglongLog.info("setPrivacyVersion : " + editor.commit());
    }

    /**
     * 设置推送消息开关标识
     */
    public static void setPushMessageFlag(final Context context, final String key, final boolean value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("pushMessage", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // Written synchronously; the boolean returned by commit is discarded.
        editor.commit();
    }

    /**
     * 设置权限申请时间
     */
    public static void setRequestPermissionTime(final Context context, final long value) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("linglong", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("requestPermissionTime", value);
        LinglongLog.info("setRequestPermissionTime : " + editor.commit());
    }

    /**
     * 设置设备控制配置
     */
    public static void setDeviceCtrlInt(final Context context, final String key, final int value) {
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences("DeviceCtrl", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // Ints and strings share the DeviceCtrl namespace, so reading a key with the other type's
        // getter throws ClassCastException.
        editor.commit();
    }

    /**
     * 设置设备控制配置
     */
    public static void setDeviceCtrlString(final Context context, final String key, final String value) {
        final SharedPreferences sharedPreferences =
                context.getSharedPreferences("DeviceCtrl", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}
