/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as one string. httpPost
 * writes a byte body with JSON and gzip headers, and httpGet fetches a URL. Both return only on
 * status 200 and otherwise throw a RuntimeException that carries the status code. Streams and the
 * connection are released in finally blocks.
 */
package com.fenredor.data.client.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {


	/**
	 * timeout is in milliseconds and applies to both connecting and reading.
	 */
	public static String httpPost(byte[] data, String urlStr, int timeout ) throws IOException {

		
		HttpURLConnection connection=null;
		OutputStream out = null;
		InputStreamReader in = null;
		BufferedReader bfr = null;

		try {
			connection = (HttpURLConnection) new URL(urlStr).openConnection();
			connection.setConnectTimeout( timeout );
			connection.setReadTimeout(timeout);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Content-Type", "application/json");
			// No compression happens here; data is written exactly as given under this header.
			connection.setRequestProperty("Content-Encoding", "gzip");

			connection.setUseCaches(false);
			connection.setRequestMethod("POST");

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setInstanceFollowRedirects(true);

			connection.connect();
			out = connection.getOutputStream();
			out.write(data);
			out.flush();

			int code = connection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == code) {
				StringBuffer strBuf = new StringBuffer();
				// Decoded with the platform default charset, unlike httpGet, which reads UTF-8.
				in=new InputStreamReader(connection.getInputStream());
				bfr = new BufferedReader( in );
				String line;
				// readLine drops line terminators, so a two-line body comes back joined with no
				// separator between the lines.
				while ((line = bfr.readLine()) != null ) {
					strBuf.append(line);
				}
				return strBuf.toString();
			}
			throw new RuntimeException("HttpUrLConnection.responseCode = "
					+ connection.getResponseCode());
		} finally {
			if( in!=null ){
				in.close();
			}
			if (out != null) {
				out.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static String httpGet(String urlStr) throws IOException {
		BufferedReader reader = null;
		HttpURLConnection con = null;
		try {
			URL url = new URL(urlStr);
			// No timeouts are set here, so the connection's defaults apply.
			con = (HttpURLConnection) url.openConnection();

			con.connect();
			if (con.getResponseCode() == 200) {
				reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
				String line = "";
				String res = "";
				while ((line = reader.readLine()) != null) {
					res += line;
				}
				reader.close();
				return res;
			}
			throw new RuntimeException("HttpUrLConnection.responseCode = " + con.getResponseCode());
		} finally {
			if(reader!=null){
				reader.close();
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
	
}
