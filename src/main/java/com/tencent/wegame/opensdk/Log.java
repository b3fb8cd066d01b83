/*
 * Static logging facade: each call writes to Logcat at the matching level, then passes the same
 * tag and text to the ILog in sLogger when one is set.
 */
package com.tencent.wegame.opensdk;

public class Log {

    private static ILog sLogger;

    public static void debug(String tag, String log) {
        android.util.Log.d(tag, log);
        if (sLogger != null) {
            sLogger.debug(tag, log);
        }
    }

    public static void error(String tag, String log) {
        android.util.Log.e(tag, log);
        if (sLogger != null) {
            sLogger.error(tag, log);
        }
    }

    public static void info(String tag, String log) {
        android.util.Log.i(tag, log);
        if (sLogger != null) {
            sLogger.info(tag, log);
        }
    }

}
