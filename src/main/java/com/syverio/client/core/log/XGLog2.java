package com.syverio.client.core.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wraps android.util.Log and puts a caller prefix in front of every message. Each call captures a
 * stack trace, so every log line costs more than a bare Log call.
 */
public class XGLog2 {
    /**
     * The SimpleDateFormat pattern "z" gives only the time zone name, not a date or time.
     */
    private static final String XG_DATE_PATTERN = "z";
    /**
     * For example, tag "Pay" becomes the log tag "[SYVERIO Pay]".
     */
    private static final String TAG = "[SYVERIO %s]";
    /**
     * Produces, for example, "[GMT+08:00][main] Foo.java(42):com.a.Foo.bar: ".
     */
    private static final String XG_MSG_PREFIX = "[%s][%s] %s%s%s.%s: ";

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg) {
        // Any failure here is swallowed, so logging never throws into the caller. If the prefix
        // fails, that message is dropped.
        try {
            StackTraceElement element = getCallerStackTraceElement();
            final String header = XGLog2.generateMsgPrefix(element);
            Log. d( String.format(TAG, tag), header + msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void e(String tag, String msg) {
        try {
            StackTraceElement element = getCallerStackTraceElement();
            final String header = XGLog2.generateMsgPrefix(element);
            Log.e( String.format(TAG, tag), header + msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private static String generateMsgPrefix(StackTraceElement traceElement) {
        // A new formatter is made on each call because SimpleDateFormat is not safe to share
        // across threads.
        String date = new SimpleDateFormat(XG_DATE_PATTERN, Locale.getDefault()).format(new Date());
        String threadName = Thread.currentThread().getName();
        String tmp1 = traceElement.getFileName();
        // When the frame has no file name, both the file and the "(line):" part are dropped. The
        // prefix then starts straight with the class name.
        String fileName = tmp1 == null ? "" : tmp1;
        String tmp2 = "(" + traceElement.getLineNumber() + "):";
        String fileAndLine = tmp1 == null ? "" : tmp2;
        String className = traceElement.getClassName();
        String methodName = traceElement.getMethodName();
        return String.format(Locale.getDefault(), XG_MSG_PREFIX, date, threadName, fileName, fileAndLine, className, methodName);
    }

    /**
     * Index 4 skips the stack capture frames, this method and the public d/e/i/w method, leaving
     * the code that called d/e/i/w. It is only right when called directly from those methods.
     * Adding or removing a wrapper level shifts it. On a shorter stack the index throws, and the
     * message is lost.
     */
    private static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        try {
            StackTraceElement element = getCallerStackTraceElement();
            final String header = XGLog2.generateMsgPrefix(element);
            Log.i( String.format(TAG, tag), header + msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Send an {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        try {
            StackTraceElement element = getCallerStackTraceElement();
            final String header = XGLog2.generateMsgPrefix(element);
            Log.w( String.format(TAG, tag), header + msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
