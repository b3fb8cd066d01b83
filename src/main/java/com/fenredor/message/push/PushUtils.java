/*
 * Reads push settings from the app's manifest meta-data: an app key, a channel and a message
 * secret. Each lookup returns the trimmed string value. It returns null when the package info, the
 * meta-data bundle or the entry is absent, or when the lookup throws.
 */
package com.fenredor.message.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushUtils {
	public static final int DEVICE_TYPE_PHONE = 1;

	public static String getPushAppKey(Context context) {
		return getValueByXml(context, "UMENG_APPKEY");
	}

	public static String getPushChannel(Context context) {
		return getValueByXml(context, "UMENG_CHANNEL");
	}

	public static String getPushSecretKey(Context context) {
		return getValueByXml(context, "UMENG_MESSAGE_SECRET");
	}

	private static String getValueByXml(Context context, String name) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null == applicationInfo) {
				return null;
			}

			Bundle metaData = applicationInfo.metaData;
			if (null == metaData) {
				return null;
			}

			// Bundle.getString returns null when the manifest stores the entry as a non-string.
			// For example, an all-digit value is parsed as an integer.
			String key = metaData.getString(name);
			if (null == key) {
				return null;
			}

			return key.trim();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
}
