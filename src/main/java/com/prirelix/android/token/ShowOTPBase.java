/*
 * Activity base that turns an OtpKey into an OTP string and reports the outcome through subclass
 * hooks. updateOtp picks the key, makeOtp checks it and generates the code, and showOtp receives
 * it on success. Then onKeyUpdated and onOtpGenerated run, with the remaining time the generator
 * wrote.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.velberia.android.cat.R;

public abstract class ShowOTPBase extends Activity{
	protected OtpKey key = null;
	protected abstract Boolean isFullscreen();
	protected abstract void showOtp(String otpString);
	protected abstract void onOtpGenerated(OtpKey key, boolean success, int remainTime);
	protected abstract void onKeyUpdated(OtpKey key);
	protected abstract void onKeyError();
	protected abstract int getLayoutId();
	
	private void logUnavailableReason(int stringId) {
		Log.e("ShowOTPBase", "update_ui_otp_not_available, reason" + getResources().getString(stringId));
	}

	/**
	 * Returns null for a null key or a failed checkKey. KeyNotReadyException only calls
	 * onKeyError, and generation is still attempted. remainTime is a one-element out array filled
	 * by generateOtp.
	 */
	private String makeOtp(final OtpKey disabledOtpKey, int[] remainTime) throws OtpException {
		String otpString = null;

		if(disabledOtpKey != null) {
			try {
				if(!disabledOtpKey.checkKey(this, true)) {
					return otpString;
				}
			} catch (KeyNotReadyException e) {
				onKeyError();
			}
			try {
				otpString = disabledOtpKey.generateOtp(
						OtpKey.currentTime(this)
						, remainTime
						);
			} catch (ProgrammingException e) {
				Log.e("ShowOTPBase", "cannot make otp due to programming error.", e);
			} catch (NeedDecryptException e) {
				Log.e("ShowOTPBase", "get NeedDecrypt exception even the key has been decrypted?");
			}
		}

		return otpString;
	}

	/**
	 * A null argument reuses the last stored key. Both trailing hooks run even on failure, and
	 * remainTime[0] stays 0 if generation never set it.
	 */
	protected final void updateOtp(OtpKey key) {
		if(key != null) {
			this.key = key;
		} else {
			key = this.key;
		}
		String otpString = null;
		int[] remainTime = new int[1];
		try {
			otpString = makeOtp(key, remainTime);
			if(otpString != null) {
				showOtp(otpString);
			} else {
				logUnavailableReason(R.string.otp_na);
			}
		} catch (OtpException e) {
			logUnavailableReason(R.string.otp_na);
		}
		onKeyUpdated(key);
		onOtpGenerated(key, otpString != null, remainTime[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView runs.
		if(isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(getLayoutId());
	}
}
