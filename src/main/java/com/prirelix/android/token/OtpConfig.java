package com.prirelix.android.token;

/** The OTP settings of the legacy screens' keys: 30 s slices, six decimal digits, no challenge. */
public class OtpConfig implements DefaultOTPProps {
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public int getDigits() {
		return 6;
	}

	@Override
	public int getPeriod() {
		return 30;
	}

	@Override
	public String getOtpChars() {
		return "0123456789";
	}
}
