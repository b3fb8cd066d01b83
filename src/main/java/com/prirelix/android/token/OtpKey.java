package com.prirelix.android.token;

import android.content.Context;

/** A stored key as KeyStore makes it: an OTPKey under the names the legacy screens call. */
public class OtpKey extends OTPKey {
	final long createTime;

	public OtpKey(DefaultOTPProps props, long id, String name, byte[] data, long create_time,
			byte[] checksum, boolean cha_mode, int time_slice, String otp_chars, int otp_len) {
		super(props, id, name, data, create_time, checksum, cha_mode, time_slice, otp_chars, otp_len);
		createTime = create_time;
	}

	/** Seconds since the epoch on the token clock (device clock plus the stored offset). */
	public static long currentTime(Context context) {
		return currentTimeWithOffset(context);
	}

	public static long getCurrentTimestamp(Context context) {
		return currentTimeWithOffset(context);
	}

	/** Whether the key can make codes now, unlocking it with a remembered password if asked. */
	public boolean checkKey(Context context, boolean tryStored) throws KeyNotReadyException {
		try {
			return tryUnlock(context, tryStored);
		} catch (DecryptError e) {
			throw new KeyNotReadyException();
		}
	}

	/** The code at the given second; remain[0], if given, gets the seconds passed in its slice. */
	public String generateOtp(Long seconds, int[] remain) throws NeedDecryptException, OtpException, ProgrammingException {
		String otp;
		try {
			otp = generateOtp(null, seconds, remain);
		} catch (NeedDecrypt e) {
			throw new NeedDecryptException();
		} catch (NeedChallenge | ChallengeNotNeeded e) {
			throw new ProgrammingException();
		}
		if (otp == null) {
			throw new OtpException();
		}
		return otp;
	}

	public String getOtp(Long seconds, int[] remain) throws NeedDecryptException, OtpException, ProgrammingException {
		return generateOtp(seconds, remain);
	}

	/** Seconds since the epoch when the key was stored. */
	public long getCreateTime() {
		return createTime;
	}

	public byte[] getData() throws NeedDecryptException {
		try {
			return getKeyBytes();
		} catch (NeedDecrypt e) {
			throw new NeedDecryptException();
		}
	}

	public String getDisplayName(String defaultName) {
		return getName(defaultName);
	}

	public int getPeriod() {
		return getTimeSlice();
	}

	public boolean isLoaded() {
		return !isEncrypted() || decryptedKey != null;
	}

	public boolean isPinProtected() {
		return isEncrypted();
	}
}
