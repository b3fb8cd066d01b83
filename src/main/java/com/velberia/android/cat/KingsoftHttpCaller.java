/*
 * Builds signed request URLs for a set of remote endpoints and fetches each one as JSON through
 * the inherited safe_call. Every signing method reads a fresh timestamp with getCurrentTimestamp.
 * It then hashes its raw parameters, that timestamp and the class-level key with TokenUtils.hash,
 * and fills a format string from the app resources in the order timestamp, signature, then the
 * request parameters. Parameters are URL-encoded only for the URL, never for the hash.
 * initWithoutCodeUrlStr returns its URL instead of calling it, checkApkUpdate sends an unsigned
 * URL, and fixResponse reshapes raw response text so it starts with a brace.
 */
package com.velberia.android.cat;

import android.content.Context;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.prirelix.android.token.BaseHttpCaller;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.TokenUtils;

public class KingsoftHttpCaller extends BaseHttpCaller {
	public static final String TAG = "KingsoftHttpCaller";
	/**
	 * Appended as the last piece of every signature input, directly after the timestamp.
	 */
	private static final String kingsoftSecretKey = "YOUR_SECRET_KEY";
	/**
	 * Used only inside the lockGame and unlockGame signatures; it never appears in their URLs.
	 */
	private static final String gameId = "1";
	/**
	 * Hashed raw in the OTP-in-game signatures but URL-encoded where it goes into those URLs.
	 */
	private static final String gameName = "剑侠情缘网络版叁";

	@Override
	protected String getUserAgent() {
		return TokenUtils.getUserAgent();
	}

	@Override
	public String fixResponse(String json) {
		StringBuilder detailString = new StringBuilder();
		if (json != null && !"".equals(json)) {
			if (json.startsWith("[")) {
				detailString.append("{");
				detailString.append("\"ok\":'").append(json).append("'}");
				json = detailString.toString();
			}
			// Text wrapped above already starts with { and so passes this check.
			if (!json.startsWith("{") || "".equals(json)) {
				json = "{\"failed\":\"other\"}";
			}
		}
		return json;
	}

	String getCurrentTimestamp() {
		// Kept as a decimal string because the same value is both concatenated into the signature
		// input and formatted into the URL.
		String timetamp = String.valueOf(OtpKey.getCurrentTimestamp(MyApplication.getInstance()));
		return timetamp;
	}

	/**
	 * Get online game list
	 * 
	 * @return JSONObject
	 */
	public JSONObject getGameList() {
		final String timestamp = getCurrentTimestamp();
		// This signature covers only the timestamp and the key. The URL is given the same
		// timestamp as its first argument.
		final String sign = TokenUtils.hash(timestamp + kingsoftSecretKey);
		// Only this method parses the timestamp back to a Long, so the gamelist format gets a
		// number as its first argument where the others get a String; a non-numeric timestamp
		// would throw NumberFormatException here.
		final Long currentTime = Long.valueOf(timestamp);
		final String url = String.format(MyApplication.getInstance().getString(R.string.gamelist_url_fmt), currentTime, sign);
		return safe_call(url);
	}

	/**
	 * @param passport
	 *            need url encode
	 * @return JSONObject
	 */
	public JSONObject getSMSCode(String passport) {
		final String timestamp = getCurrentTimestamp();
		// Only the URL copy is encoded. The next line hashes the raw passport, so a passport "a b"
		// goes into the URL as a+b but into the hash as "a b".
		final String encodedPassport = URLEncoder.encode(passport);
		final String sign = TokenUtils.hash(passport + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.sms_code_url_fmt), timestamp, sign, encodedPassport);
		return safe_call(url);
	}

	/**
	 * @param passport
	 *            need url encode
	 */
	public JSONObject login(String passport, String smsCode) {
		final String timestamp = getCurrentTimestamp();
		final String encodedPassport = URLEncoder.encode(passport);
		// Signature order is passport, smsCode, timestamp, key; the smsCode goes into the URL
		// without encoding.
		final String sign = TokenUtils.hash(passport + smsCode + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.login_url_fmt), timestamp, sign, encodedPassport, smsCode);
		return safe_call(url);
	}

	public JSONObject bind(String passport, String sn, String os) {
		final String timestamp = getCurrentTimestamp();
		// The signature order is passport, sn, os, timestamp, key. The URL carries the URL-encoded
		// passport, and sn and os as given.
		final String sign = TokenUtils.hash(passport + sn + os + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.bind_url_fmt), timestamp, sign, URLEncoder.encode(passport), sn, os);
		return safe_call(url);
	}

	public JSONObject unbind(String passport, String sn, String os) {
		final String timestamp = getCurrentTimestamp();
		// Same signature order and URL argument layout as bind; only the format resource differs.
		final String sign = TokenUtils.hash(passport + sn + os + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.unbind_url_fmt), timestamp, sign, URLEncoder.encode(passport), sn, os);
		return safe_call(url);
	}

	/**
	 * 用户通过sn(key的seral)来判断当前key是否绑定链接是否有效
	 */
	public JSONObject querySn(String sn) {
		final String timestamp = getCurrentTimestamp();
		// Here sn goes into the URL unencoded, while queryUser encodes it; both hash the raw sn.
		final String sign = TokenUtils.hash(sn + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.query_sn_url_fmt), timestamp, sign, sn);
		return safe_call(url);
	}

	/**
	 * 通过Key查询用户信息
	 */
	public JSONObject queryUser(String sn) {
		final String timestamp = getCurrentTimestamp();
		final String sign = TokenUtils.hash(sn + timestamp + kingsoftSecretKey);
		final String encodedSerialNumber = URLEncoder.encode(sn);
		final String url = String.format(MyApplication.getInstance().getString(R.string.query_user_url_fmt), timestamp, sign, encodedSerialNumber);
		return safe_call(url);
	}

	/**
	 * 不绑定用户接口地址
	 */
	public String initWithoutCodeUrlStr() {
		final String url_fmt = MyApplication.getInstance().getString(R.string.init_without_code_url_fmt);
		final String timestamp = getCurrentTimestamp();
		final String sign = TokenUtils.hash(timestamp + kingsoftSecretKey);
		// The formatted result is appended to MyApplication.getServerUrl(), a step the other
		// methods do not take before safe_call.
		String formatted = MyApplication.getServerUrl() + String.format(url_fmt, timestamp, sign);
		return formatted;
	}

	public JSONObject lockGame(String userId, String ip, String serialNumber) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		// Only userId and gameId are signed with the timestamp; ip and serialNumber are put into
		// the URL without being covered by the hash or encoded.
		final String sign = TokenUtils.hash(userId + gameId + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.lock_game_url_fmt), timestamp, sign, encodedURLUserId, ip, serialNumber);
		return safe_call(url);
	}

	public JSONObject unlockGame(String userId, String ip, String serialNumber) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		// Identical to lockGame apart from the format resource.
		final String sign = TokenUtils.hash(userId + gameId + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.unlock_game_url_fmt), timestamp, sign, encodedURLUserId, ip, serialNumber);
		return safe_call(url);
	}

	public JSONObject enableOTPInGame(String userId) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLGameName = URLEncoder.encode(gameName);
		final String encodedURLUserId = URLEncoder.encode(userId);
		// Signature order is userId, gameName, timestamp, key.
		final String sign = TokenUtils.hash(userId + gameName + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.enable_otp_in_game_url_fmt), timestamp, sign, encodedURLUserId, encodedURLGameName);
		return safe_call(url);
	}

	public JSONObject disableOTPInGame(String userId, String serialNumber) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLGameName = URLEncoder.encode(gameName);
		final String encodedURLUserId = URLEncoder.encode(userId);
		// serialNumber sits between gameName and the timestamp in the hash, and is the raw last
		// URL argument.
		final String sign = TokenUtils.hash(userId + gameName + serialNumber + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.disable_otp_in_game_url_fmt), timestamp, sign, encodedURLUserId, encodedURLGameName,
				serialNumber);
		return safe_call(url);
	}

	/**
	 * Enable Login Protection
	 */
	public JSONObject enableLoginProtect(String userId, String serialNumber, String key_type) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		// The four protection methods share this signature order and URL layout and differ only in
		// their format resource; key_type and serialNumber reach the URL unencoded.
		final String sign = TokenUtils.hash(userId + serialNumber + key_type + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.enable_login_otp_protect_fmt), timestamp, sign, encodedURLUserId, serialNumber, key_type);
		return safe_call(url);
	}

	/**
	 * Disable Login Protection
	 */
	public JSONObject disableLoginProtect(String userId, String serialNumber, String key_type) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		final String sign = TokenUtils.hash(userId + serialNumber + key_type + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.disable_login_otp_protect_fmt), timestamp, sign, encodedURLUserId, serialNumber, key_type);
		return safe_call(url);
	}

	/**
	 * Enable Trade Protection
	 */
	public JSONObject enableTradeProtect(String userId, String serialNumber, String key_type) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		final String sign = TokenUtils.hash(userId + serialNumber + key_type + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.enable_trade_otp_protect_fmt), timestamp, sign, encodedURLUserId, serialNumber, key_type);
		return safe_call(url);
	}

	/**
	 * Disable Trade Protection
	 */
	public JSONObject disableTradeProtect(String userId, String serialNumber, String key_type) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		final String sign = TokenUtils.hash(userId + serialNumber + key_type + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.disable_trade_otp_protect_fmt), timestamp, sign, encodedURLUserId, serialNumber, key_type);
		return safe_call(url);
	}

	public JSONObject queryAccountStatus(String userId) {
		final String timestamp = getCurrentTimestamp();
		final String encodedURLUserId = URLEncoder.encode(userId);
		final String sign = TokenUtils.hash(userId + timestamp + kingsoftSecretKey);
		final String url = String.format(MyApplication.getInstance().getString(R.string.query_account_status_url_fmt), timestamp, sign, encodedURLUserId);
		return safe_call(url);
	}

	/**
	 * Same request as querySn, but the format is read from the given context instead of MyApplication.
	 */
	public JSONObject queryUserBySn(Context context, String sn) {
		final String timestamp = getCurrentTimestamp();
		final String sign = TokenUtils.hash(sn + timestamp + kingsoftSecretKey);
		final String url = String.format(context.getString(R.string.query_sn_url_fmt), timestamp, sign, sn);
		return safe_call(url);
	}


	/**
	 * 检查APK是否升级
	 */
	public JSONObject checkApkUpdate() {
		// The resource string is the complete URL, passed unchanged with no timestamp or
		// signature.
		final String urlStr = MyApplication.getInstance().getString(R.string.check_apk_update);
		return safe_call(urlStr);
	}


}
