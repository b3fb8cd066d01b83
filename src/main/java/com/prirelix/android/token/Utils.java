package com.prirelix.android.token;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/** utils under the names the legacy screens call, with their file, network and dialog helpers. */
public class Utils extends utils {
	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static String formatDate(Date date, int offsetSeconds, String pattern) {
		return formatDateWithOffset(date, offsetSeconds, pattern);
	}

	public static byte[] fromHex(String hex) {
		return hexToBytes(hex);
	}

	public static String toHex(byte[] data) {
		return bytesToHex(data);
	}

	public static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	/** The file's text, decrypted with the password; null when the password does not fit. */
	public static String readEncryptedFile(String path, String password) throws IOException {
		return readFileDecrypted(path, password);
	}

	public static void writeEncryptedFile(String path, String contents, String password) throws IOException {
		writeFileEncrypted(path, contents, password);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/** A dialog with a title, a message and up to two buttons (a null label leaves its button out). */
	public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener ok,
			String okLabel, DialogInterface.OnClickListener cancel, String cancelLabel) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okLabel, ok).setNegativeButton(cancelLabel, cancel).show();
	}

	public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener ok,
			String okLabel, DialogInterface.OnClickListener cancel, String cancelLabel) {
		showAlert(context, title, message, ok, okLabel, cancel, cancelLabel);
	}
}
