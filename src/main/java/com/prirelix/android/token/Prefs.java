/*
 * Reads and writes boolean flags in the app_pref preferences. It passes the clock offset through
 * to AppSettings.
 */
package com.prirelix.android.token;

import android.content.Context;

/** Flags of the legacy screens (prefs app_pref) and the token clock's offset (AppSettings). */
public class Prefs {
	public static boolean getFlag(Context context, String name) {
		// A flag that was never written reads as false.
		return context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).getBoolean(name, false);
	}

	public static void setFlag(Context context, String name, boolean value) {
		// commit writes synchronously, so a following getFlag sees the value.
		context.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putBoolean(name, value).commit();
	}

	public static int getTimeOffset(Context context) {
		return AppSettings.getTimeFixSeconds(context);
	}

	public static void setTimeOffset(Context context, int seconds) {
		AppSettings.setTimeFixSeconds(context, seconds);
	}
}
