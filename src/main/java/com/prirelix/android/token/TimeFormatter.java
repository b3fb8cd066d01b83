package com.prirelix.android.token;

import java.util.Date;

/** A date moved by an offset in seconds, in the given pattern. */
public class TimeFormatter {
	public static String format(Date date, int offsetSeconds, String pattern) {
		return utils.formatDateWithOffset(date, offsetSeconds, pattern);
	}
}
