/*
 * Thin wrapper over XGLog: each level method prefixes the message with the same bracketed tag,
 * then forwards it, with the throwable where given, to the matching debug, error, info or warn
 * call.
 */
package com.velberia.android.cat.utils;

import com.syverio.client.api.utils.XGLog;

public class LinglongLog {

    static public void debug(String msg) {
        XGLog.d("[linglongLock]" + msg);
    }

    static public void error(String msg) {
        XGLog.e("[linglongLock]" + msg);
    }

    static public void errorWithException(String msg, java.lang.Throwable throwable) {
        XGLog.e("[linglongLock]" + msg, throwable);
    }

    static public void info(String msg) {
        XGLog.i("[linglongLock]" + msg);
    }

    static public void warn(String msg) {
        XGLog.w("[linglongLock]" + msg);
    }

    static public void warnWithException(String msg, java.lang.Throwable throwable) {
        XGLog.w("[linglongLock]" + msg, throwable);
    }
}
