/*
 * Holds one stored OTP key, its display name and OTP settings, and produces time-based one-time
 * passwords from it. A key with a checksum is encrypted, and decrypt or tryUnlock must succeed
 * before getKeyBytes or generateOtp, which otherwise throw NeedDecrypt. decrypt derives an AES key
 * from a password and checks the MD5 of the plaintext against the checksum. On a match it keeps
 * the plaintext and caches the password by id, and tryUnlock with tryStored reuses that cached
 * password for later objects of the same key. generateOtp hashes the optional challenge, the time
 * step and the key with MD5, then maps the digest bytes onto the allowed characters.
 */
package com.prirelix.android.token;

import android.content.Context;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.spongycastle.crypto.params.KeyParameter;

public class OTPKey
{
	public static class NeedChallenge extends Exception { }
	public static class ChallengeNotNeeded extends Exception { }
	public static class NeedDecrypt extends Exception { }
	public static class DecryptError extends Exception { }
	public static class EncryptError extends Exception { }
	
	public static interface DecryptKeyListener
	{
	}
	
	
	long id;
	String name;
	String fallbackName;

	String chars;
	int length;

	byte[] encryptedKey;
	byte[] checksum;
	byte[] decryptedKey;

	int timeSlice;

	boolean requiresChallenge;
	
	/**
	 * Last-resort values for the getters when a setting is still non-positive or empty after the
	 * props fallback.
	 */
	static int defaultTimeSlice = 60;
	static int defaultLength = 6;
	static String defaultChars = "0123456789";
	
	/**
	 * Static, so a password cached for a key id is shared by every instance for the life of the
	 * process.
	 */
	static ConcurrentHashMap<Long, String> passwordCache = new ConcurrentHashMap<Long, String>();
	
	/**
	 * Byte arrays are cloned; a non-positive time_slice or otp_len, or a null or empty otp_chars,
	 * is replaced by the props value.
	 */
	public OTPKey(DefaultOTPProps props, long id, String name, byte[] data, long create_time,
			byte[] checksum, boolean cha_mode, int time_slice, String otp_chars, int otp_len)
	{
		this.id = id;
		this.name = name;
		if(data != null)
			this.encryptedKey = data.clone();
		else
			this.encryptedKey = null;
		if (checksum != null)
			this.checksum = checksum.clone(); 
		else
			this.checksum = null;
		
		this.requiresChallenge = cha_mode;
		if (time_slice <= 0) {
			this.timeSlice = props.getPeriod();
		}
		else {
			this.timeSlice = time_slice;
		}
		if (otp_chars == null || otp_chars.length() == 0) {
			this.chars = props.getOtpChars();
		}
		else {
			this.chars = otp_chars;
		}
		if (otp_len <= 0) {
			this.length = props.getDigits();
		}
		else {
			this.length = otp_len;
		}
	}
	
	
	public boolean decrypt(Context context, String password) throws DecryptError
	{
		// Unencrypted or already unlocked keys succeed at once, without using password.
		if (tryUnlock(context, false))
		{
			return true;
		}
		
		byte[] decrypted;
		
		// A null derived key is a hard error, whereas a wrong password just returns false below.
		KeyParameter keyParams = utils.deriveKeyFromPassword(password);
		if (keyParams == null)
		{
			Log.e("OTPKey", "cannot generate encryption key from password.");
			throw new DecryptError();
		}
		
		decrypted = utils.decryptAes(keyParams, encryptedKey);
		if (decrypted != null)
		{
			// Only a checksum match stores the plaintext and caches the password; an md5 result of
			// null never matches.
			if (Arrays.equals(OTPKey.md5(decrypted), this.checksum)) {
				decryptedKey = decrypted.clone();
				passwordCache.put(getId(), password);
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}
	
	
	public static long currentTimeWithOffset(Context context)
	{
		int offset = AppSettings.getTimeFixSeconds(context);
		return System.currentTimeMillis() / 1000 + offset;
	}
	
	
	static byte[] md5(byte[] data)
	{
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException ex) {
			Log.v("OTPKey", "cannot generate OTP because MD5 algorithm is not available.", ex);
			return null;
		}
		digest.update(data);
		return digest.digest();
	}

	
	public long getId()
	{
		return this.id;
	}
	
	/**
	 * Unencrypted keys return a copy of the stored bytes, which are the key itself; encrypted keys
	 * return the decrypted array without copying, so callers must not change it.
	 */
	public byte[] getKeyBytes() throws NeedDecrypt
	{
		if (!isEncrypted()) {
			return encryptedKey.clone();
		}
				
		byte[] key = this.decryptedKey;
		if (key == null) {
			throw new NeedDecrypt();
		}
		else {
			return key;
		}
	}
	
	
	/**
	 * A non-empty defaultName is remembered in fallbackName, so later calls with a null or empty
	 * default, such as toString, return it; with neither a name nor an earlier default, the result
	 * is "<unnamed>".
	 */
	public String getName(String defaultName)
	{
		if (name != null && name.length() > 0)
		{
			return name;
		}
		else if (defaultName != null && defaultName.length() != 0) {
			fallbackName = defaultName;
			return defaultName;
		}
		else if (fallbackName != null)
		{
			return fallbackName;
		}
		else
		{
			return "<unnamed>";
		}
	}
	
	public String getChars()
	{
		if (chars != null && chars.length() > 0) {
			return this.chars;
		}
		else {
			return defaultChars;
		}
	}
	
	public int getLength()
	{
		if (length > 0) {
			return length;
		}
		else {
			return defaultLength;
		}
	}
	
	public int getTimeSlice()
	{
		if (timeSlice > 0) {
			return timeSlice;
		}
		else {
			return defaultTimeSlice;
		}
	}
	
	
	/**
	 * When tryStored is true, this tries the password cached for this id; decrypt calls back here
	 * with false, so the recursion goes no deeper.
	 */
	public boolean tryUnlock(Context context, boolean tryStored) throws DecryptError
	{
		if (!isEncrypted())
			return true;
		
		if (decryptedKey != null)
			return true;
		
		if (tryStored)
		{
			long id = getId();
			String preSavedPassword = passwordCache.get(id);
			if (preSavedPassword != null) {
				if (decrypt(context, preSavedPassword))
				{
					Log.w("OTPKey", "using cached password to decrypt key id=" + id + ".");
					return true;
				}
			}
		}
		
		return false;
	}
	
	
	public boolean needsChallenge()
	{
		return requiresChallenge;
	}
	
	// a key is stored encrypted when it has a checksum to verify the decryption
	public boolean isEncrypted()
	{
		return checksum != null;
	}

	public String generateOtp(byte[] challenge, Long timeSeconds, int[] extraOut)
		throws NeedDecrypt, NeedChallenge, ChallengeNotNeeded
	{
		byte[] key = getKeyBytes();
		if (key == null)
		{
			Log.v("OTPKey", "cannot generate OTP because key is null.");
			return null;
		}
		
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException ex) {
			Log.e("OTPKey", "cannot generate OTP because MD5 algorithm is not available.", ex);
			return null;
		}

		// A challenge must be given exactly when the key requires one; otherwise NeedChallenge or
		// ChallengeNotNeeded is thrown.
		if (needsChallenge())
		{
			if (challenge == null)
			{
				throw new NeedChallenge();
			}
			
			digest.update(challenge);
		}
		else
		{
			if (challenge == null)
			{
				// ok, no challenge
			}
			else
			{
				throw new ChallengeNotNeeded();
			}
		}

		// A null time uses the device clock without the offset that currentTimeWithOffset adds, so
		// callers who want the correction pass that value.
		long timeParam = (timeSeconds != null) ? timeSeconds : System.currentTimeMillis() / 1000;
		// Example: time 125 with a 60-second slice gives step 2 and extraOut[0] = 5, the seconds
		// already spent in the step; the step is hashed as the decimal text "2".
		Long timeBasedValue = timeParam / getTimeSlice();
		if (extraOut != null && extraOut.length >= 1)
		{
			extraOut[0] = (int)(timeParam % getTimeSlice());
		}
		
		digest.update(timeBasedValue.toString().getBytes());
		digest.update(key);
		
		int len = getLength();
		byte[] digBuf = digest.digest();
		
		String chars = getChars();
		
		StringBuilder sb = new StringBuilder();
		
		// Produces one character per digest byte; MD5 gives 16 bytes, so the length must not
		// exceed 16. Each signed byte is made unsigned: -3 becomes 253, and with chars
		// "0123456789", 253 % 10 picks '3'.
		for(int i=0; i<len; ++i)
		{
			int val = digBuf[i];
			
			if (val < 0)
			{
				val = 256 + val;
			}
			
			int index = val % chars.length();
			
			char c = chars.charAt(index);
			sb.append(c);
		}
		
		return sb.toString();
	}

	@Override
	public String toString()
	{
		return getName(null);
	}
}
