package com.syverio.gpm;

import android.util.Log;

/**
 * Static wrappers around android.util.Log. Every message goes out under the single tag "syverio".
 */
public class GpmLog {

    public static final String XG_LOG_TAG = "syverio";

    public static void e(String msg, Throwable tr) {
        Log.e(XG_LOG_TAG, msg, tr);
    }

    public static void i(String msg) {
        Log.i(XG_LOG_TAG, msg);
    }

    public static void w(String msg) {
        Log.w(XG_LOG_TAG, msg);
    }

    public static void e(String msg) {
        Log.e(XG_LOG_TAG, msg);
    }

    public static void w(String msg, Throwable tr) {
        Log.w(XG_LOG_TAG, msg, tr);
    }
}
