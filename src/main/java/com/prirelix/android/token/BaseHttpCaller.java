package com.prirelix.android.token;

import android.util.Log;

import com.velberia.android.cat.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/** GET of a legacy API path (with its query) on the server setting; the answer as a JSON object. */
public abstract class BaseHttpCaller {
	protected abstract String getUserAgent();

	/** Makes an answer that is not a JSON object into one. */
	public abstract String fixResponse(String text);

	/** Null when the server cannot be reached or its answer is no JSON. */
	public JSONObject safe_call(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.getServerUrl() + path).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			c.setRequestProperty("User-Agent", getUserAgent());
			StringBuilder text = new StringBuilder();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"))) {
				for (String line; (line = in.readLine()) != null; ) {
					text.append(line);
				}
			} finally {
				c.disconnect();
			}
			return new JSONObject(fixResponse(text.toString().trim()));
		} catch (IOException | JSONException e) {
			Log.w("BaseHttpCaller", "call failed: " + path, e);
			return null;
		}
	}
}
