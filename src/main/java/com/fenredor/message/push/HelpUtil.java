package com.fenredor.message.push;

import com.syverio.client.api.utils.XGHelpUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Query parameters and their sign, as the SDK's XGHelpUtils makes them with the key given here:
 * empty values are left out, sign = lowercase hex HMAC-SHA1 of "name=value&..." sorted by name.
 */
public class HelpUtil {
	public static void addParam(List<NameValuePair> params, String name, String value) {
		XGHelpUtils.addParam(params, name, value);
	}

	/** "name=value&..." in the list's order, values as they are. */
	public static StringBuilder getParm(List<NameValuePair> params) {
		StringBuilder builder = new StringBuilder();
		for (NameValuePair pair : params) {
			builder.append(builder.length() == 0 ? "" : "&").append(pair.getName()).append('=').append(pair.getValue());
		}
		return builder;
	}

	/** Sorts the list by name in place, then signs it. */
	public static String getSign(List<NameValuePair> params, String key) throws Exception {
		Collections.sort(params, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair lhs, NameValuePair rhs) {
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		return XGHelpUtils.HmacSHA1EncryptByte(getParm(params).toString(), key);
	}
}
