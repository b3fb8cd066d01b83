/*
 * Each method formats the current device time in the default locale: getTime as 24-hour HH:mm such
 * as 09:05, getDate as yyyy-MM-dd, getWeek as the full weekday name.
 */
package com.velberia.android.cat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The lock screen's clock texts, from the device time. */
public class CommonUtils {

    public static String getTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getWeek() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }
}
