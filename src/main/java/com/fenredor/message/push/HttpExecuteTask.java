/*
 * Runs queued requests on the AsyncTask background thread with HttpURLConnection. Each request's
 * callback receives the status code and response text, or -1 and the error message on any failure.
 * The callback is invoked on the background thread, not the UI thread.
 */
package com.fenredor.message.push;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpExecuteTask extends AsyncTask<HttpExecuteParam, String, String> {

	private void doHttp(HttpExecuteParam param) {
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		OutputStream stream = null;
		// Only the exact string "POST" sends a body. Any other method falls back to
		// HttpURLConnection's default GET.
		boolean post = "POST".equals(param.getMethod());
		boolean called = false;
		try {
			URL url = new URL(param.getUrl());
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(HttpUtils.DEFAULT_HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(HttpUtils.DEFAULT_HTTP_CONNECT_TIMEOUT);
			conn.setRequestProperty("Connection", "close");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setRequestProperty("Content-Encoding", "gzip");
			conn.setUseCaches(false);

			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setInstanceFollowRedirects(true);
			}
			conn.connect();

			if (post) {
				stream = conn.getOutputStream();
				// getBytes uses the platform default charset, which is UTF-8 on Android. A null
				// body here throws, and the failure is reported as -1.
				stream.write(param.getBody().getBytes());
				stream.flush();
			}
			StringBuffer sb = new StringBuffer();
			String str = null;
			// Only a 200 response has its body read; other codes report an empty string. Lines are
			// joined without separators, so line breaks are lost.
			if (conn.getResponseCode() == 200) {
				in = new InputStreamReader(conn.getInputStream());
				BufferedReader reader = new BufferedReader(in);
				while ((str = reader.readLine()) != null) {
					sb.append(str);
				}
			}
			String response = sb.toString();
			if (param.isPrint()) {
			}
			// Repeats the earlier status lookup, which the connection returns from its cached
			// response.
			int code = conn.getResponseCode();
			called = true;
			param.getCallback().callback(code, response);
		} catch (Throwable e) {
			try {
				// Any failure reports -1 with the exception message, which may be null. If the
				// callback itself threw above, it is not called again here.
				if (!called) {
					param.getCallback().callback(-1, e.getMessage());
				}
			} catch (Throwable t) {
				throw t;
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected String doInBackground(HttpExecuteParam... params) {
		// Requests run one after another on the same background thread. The constant result is not
		// read anywhere in this class.
		for (HttpExecuteParam param : params) {
			doHttp(param);
		}
		return "SUCCESS";
	}

}
