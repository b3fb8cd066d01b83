package com.prirelix.android.token;

import android.content.Context;

/** The token clock's offset in seconds, as time calibration reads and stores it (AppSettings). */
public class TimeOffsetStore {
	public static int getOffset(Context context) {
		return AppSettings.getTimeFixSeconds(context);
	}

	public static void setOffset(Context context, int seconds) {
		AppSettings.setTimeFixSeconds(context, seconds);
	}
}
