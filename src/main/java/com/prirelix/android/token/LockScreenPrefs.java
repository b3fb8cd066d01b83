package com.prirelix.android.token;

import android.content.Context;

/** Whether the token's lock screen opens when the screen goes off (off until the user turns it on). */
public class LockScreenPrefs {
	public static boolean isEnabled(Context context) {
		return Prefs.getFlag(context, "lock_screen");
	}

	public static void setEnabled(Context context, boolean enabled) {
		Prefs.setFlag(context, "lock_screen", enabled);
	}
}
