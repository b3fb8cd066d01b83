/*
 * Static checks for the device vendor and for MIUI; the MIUI check runs the getprop shell command
 * and reads the first line of its output.
 */
package com.velberia.android.cat.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AndroidOSUtil {

    public static boolean isHuawei() {
        // The match is case-sensitive, so only an upper-case manufacturer string counts here,
        // unlike isVivo, which accepts both cases.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean isMiui() {
        // MIUI is reported whenever the version-name property reads back non-empty, and a null
        // from a failed read counts as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.contains("VIVO") || Build.MANUFACTURER.contains("vivo");
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Returns the first output line, or null when the output is empty or when starting or
            // reading the process throws IOException.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LinglongLog.info("Unable to read sysprop " + propName+ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    LinglongLog.errorWithException("error close InputStream", e);
                }
            }
        }
        return line;
    }
}
