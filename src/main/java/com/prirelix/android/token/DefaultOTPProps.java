/*
 * Interface with an enabled flag, two int settings and one string setting; it holds no logic.
 */
package com.prirelix.android.token;

public interface DefaultOTPProps {
	boolean isEnabled();
	int getDigits();
	int getPeriod();
	String getOtpChars();
}
