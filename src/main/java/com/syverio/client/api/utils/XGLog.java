/*
 * Sends each log message to two places: a local log and the GPM service from SDKFactory. The local
 * log is the IXGLog service once init has succeeded, and android.util.Log before that. GPM gets
 * each message with its number level, file name and alias. Each level method writes locally and
 * then calls logToGpm, except eventError and eventInfo, which skip the local write. State is
 * static and shared, so init(Context) must run before messages can reach the IXGLog service.
 * Errors thrown by either SDK service are caught and ignored.
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.util.Log;

import com.syverio.client.api.IXGLog;
import com.syverio.client.api.SDKFactory;

public class XGLog {
    public static final String XG_LOG_TAG = "syverio";
    /**
     * Levels are ordered numbers handed to GPM, where larger means more severe, and LEVEL_EVENT
     * sits just above LEVEL_INFO.
     */
    public static final int LEVEL_TRACE = 20;
    public static final int LEVEL_DEBUG = 30;
    public static final int LEVEL_INFO = 40;
    public static final int LEVEL_EVENT = 41; // special
    public static final int LEVEL_WARN = 50;
    public static final int LEVEL_ERROR = 60;
    public static final int LEVEL_FATAL = 70;

    /**
     * increase by over 200, with avoid same
     */
    public static final int EVENT_ERROR = 240+20;
    public static final int EVENT_INFO = 240;

    static private IXGLog logService;
    /**
     * This is set only when getXgLog returned a service and its init returned without throwing;
     * until then every method writes through android.util.Log.
     */
    static private boolean initSuccess = false;
    /**
     * Returns the GPM service's level, or 0 when there is no GPM service or asking it throws.
     */
    public static int getGmpLogLevel(){
        try {
            if (SDKFactory.getGpm() != null) {
                return SDKFactory.getGpm().getLogLevel();
            }
        } catch (Throwable t) {
        }
        return 0;
    }
    /**
     * Any Throwable from the factory or from the service's init is swallowed, which leaves
     * initSuccess false; calling again retries the whole setup.
     */
    public static void init(Context context){
        try{
            logService = SDKFactory.getXgLog();
            if (logService != null)
            {
                logService.init(context);
                initSuccess = true;
            }
        }catch (Throwable t){
        }
    }
    private static final String SYVERIO_MOD = "xg.log";
    /**
     * The short overloads pass a null fileName and the SYVERIO_MOD alias.
     */
    public  static void v(String msg){
        v(msg, null, SYVERIO_MOD);
    }
    /**
     * Once the service is active, trace text is written with its d call, while GPM still receives
     * LEVEL_TRACE (20).
     */
    public  static void v(String msg, String fileName, String alias){
        if (initSuccess){
            logService.d(XG_LOG_TAG, msg);
        }
        else {
            Log.v(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_TRACE, fileName, alias);
    }
    public  static void d(String msg){
        d(msg, null, SYVERIO_MOD);
    }
    public  static void d(String msg, String fileName, String alias){
           if (initSuccess){
               logService.d(XG_LOG_TAG, msg);
        }
        else {
            Log.d(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_DEBUG, fileName, alias);
    }
    public  static void event(String msg, String fileName, String alias){
        if (initSuccess){
            logService.i(XG_LOG_TAG, msg);
        }
        else {
            Log.i(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_EVENT, fileName, alias);
    }
    /**
     * Only GPM receives this message, with code 260; nothing is written locally.
     */
    public  static void eventError(String msg, String fileName, String alias){
        logToGpm(msg, EVENT_ERROR, fileName, alias);
    }
    /**
     * Only GPM receives this message, with code 240; nothing is written locally.
     */
    public  static void eventInfo(String msg, String fileName, String alias){
        logToGpm(msg, EVENT_INFO, fileName, alias);
    }

    public  static void i(String msg){
        i(msg, null, SYVERIO_MOD);
    }
    public  static void i(String msg, String fileName, String alias){
        if (initSuccess){
            logService.i(XG_LOG_TAG, msg);
        }
        else {
            Log.i(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_INFO, fileName, alias);
    }
    public  static void w(String msg){
        w(msg, null, SYVERIO_MOD);
    }
    public  static void w(String msg, String fileName, String alias){
        if (initSuccess){
            logService.w(XG_LOG_TAG, msg);
        }
        else {
            Log.w(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_WARN, fileName, alias);
    }
    public  static void e(String msg){
        e(msg, (String)null, SYVERIO_MOD);
    }
    public  static void e(String msg, Throwable throwable){
        e(msg, throwable, (String)null, SYVERIO_MOD);
    }
    public  static void w(String msg, Throwable throwable){
        w(msg, throwable, (String)null, SYVERIO_MOD);
    }
    /**
     * Writes locally through the error call, but GPM receives LEVEL_FATAL (70).
     */
    public  static void f(String msg, String fileName, String alias){
        if (initSuccess){
            logService.e(XG_LOG_TAG, msg);
        }
        else {
            Log.e(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_FATAL, fileName, alias);
    }
    /**
     * The stack trace is added to msg because the service and GPM calls take only a string; the
     * Log fallback is also given the Throwable itself.
     */
    public  static void w(String msg, Throwable throwable, String fileName, String alias){
        if (throwable != null) {
            msg += "  " + Log.getStackTraceString(throwable);
        }
        if (initSuccess){
            logService.w(XG_LOG_TAG, msg);
        }
        else {
            Log.w(XG_LOG_TAG, msg, throwable);
        }
        logToGpm(msg, LEVEL_WARN, fileName, alias);
    }
    public  static void e(String msg, String fileName, String alias){
         if (initSuccess){
            logService.e(XG_LOG_TAG, msg);
        }
        else {
            Log.e(XG_LOG_TAG, msg);
        }
        logToGpm(msg, LEVEL_ERROR, fileName, alias);
    }
    /**
     * Works like the warning variant: the trace text is added to msg, the message is written
     * locally, and GPM then receives it at LEVEL_ERROR (60).
     */
    public  static void e(String msg, Throwable throwable, String fileName, String alias){
        if (throwable != null) {
            msg += "  " + Log.getStackTraceString(throwable);
        }
        if (initSuccess){
            logService.e(XG_LOG_TAG, msg);
        }
        else {
            Log.e(XG_LOG_TAG, msg, throwable);
        }
        logToGpm(msg, LEVEL_ERROR, fileName, alias);
    }
    /**
     * Looks up the GPM service on every call, so a service that becomes available after init is
     * still used; any failure inside that service is dropped.
     */
    private static void logToGpm(String msg, int level, String fileName, String alias){
        try {
            if (SDKFactory.getGpm() != null){
                SDKFactory.getGpm().logToGpm(msg, level, fileName, alias);
            }
        }catch (Throwable t){
        }
    }

}
