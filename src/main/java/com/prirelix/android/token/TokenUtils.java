package com.prirelix.android.token;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

/** Helpers of the legacy token screens: the legacy API's sign, dates, bitmaps, dialogs, errors. */
public class TokenUtils extends Utils {
	/** Lower-case hex MD5 of the UTF-8 text: the sign of the legacy API (values, timestamp, secret). */
	public static String hash(String text) {
		try {
			return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A bound serial as the user_binding preferences keep it. */
	public static String encodeSerial(String serial) {
		return encodeBase64(serial.getBytes(StandardCharsets.UTF_8));
	}

	public static String getUserAgent() {
		return "Token (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	public static String formatTime(Calendar time) {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
	}

	public static String formatDate(Calendar date) {
		return new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(date.getTime());
	}

	/** The drawable decoded at the largest power-of-two reduction still at least width x height. */
	public static Bitmap decodeSampledBitmap(Resources res, int id, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, id, options);
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= Math.max(width, 1)
				&& options.outHeight / (options.inSampleSize * 2) >= Math.max(height, 1)) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, id, options);
	}

	/** The member's text, or null when it is absent or JSON null. */
	public static String optString(JSONObject json, String name) {
		return json.isNull(name) ? null : json.optString(name);
	}

	public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener ok,
			String okLabel, DialogInterface.OnClickListener cancel, String cancelLabel) {
		showAlert(context, title, message, ok, okLabel, cancel, cancelLabel);
	}

	public static void showDbError(Context context, SQLException e, String format) {
		Toast.makeText(context, String.format(format, e.getMessage()), Toast.LENGTH_LONG).show();
	}

	public static void showError(Context context, SQLException e, String format) {
		showDbError(context, e, format);
	}
}
