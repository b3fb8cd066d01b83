package com.syverio.pkgtool.util;

import java.util.Locale;

public class DownloadUtils {
    /** "windows", "mac" or "linux": the family of the OS this runs on, as the tool downloads name it. */
    public static String getOsFamily() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        return os.startsWith("windows") ? "windows" : os.startsWith("mac") ? "mac" : "linux";
    }
}
