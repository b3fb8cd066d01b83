package com.prirelix.android.token;

import android.content.Context;

/** The app version the splash screen saved last, and the token clock's offset in seconds. */
public class TokenSettings {
	/** Null on the first run. */
	public static String getSavedAppVersion(Context context) {
		return context.getSharedPreferences("app_version", Context.MODE_PRIVATE).getString("app_version", null);
	}

	public static int getTimeStep(Context context) {
		return AppSettings.getTimeFixSeconds(context);
	}
}
