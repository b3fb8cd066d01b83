/*
 * Runs one HTTP GET key exchange on its own thread and reports through a listener and abstract
 * hooks. run calls requestKey and then notifyFinished, so onComplete fires after success and
 * failure alike. requestKey builds the URI from uriMaker and makes at most two attempts with
 * requestOnce. Each attempt reads the first body line, vets it with checkResponse, and passes it
 * with the sn header to the subclass's processResponse. Failures reach the subclass through
 * onError, and errorReceived or the cancelled flag ends the retries early.
 */
package com.prirelix.android.token;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class NetworkKeyExchangerBase extends Thread
{
	public static interface KeyExchangeEventListener
	{
		public void onKeyReceived(String serialNumber, byte[] key);
		public void onComplete();
	}

	boolean cancelled;
	protected boolean errorReceived;
	
	protected KeyExchangeEventListener listener;
	
	protected UriMaker uriMaker;
	
	protected abstract void onError(String reason);
	protected abstract boolean processResponse(String response, String serial);



	/**
	 * Null or empty reports "error:bad response". A line starting with "<" fails without onError,
	 * so the loop may retry. A line starting with "error:" in any letter case sets errorReceived,
	 * which ends the retries, and is passed to onError as received.
	 */
	protected boolean checkResponse(String response)
	{
		if (response == null || response.length() == 0)
		{
			onError("error:bad response");
			return false;
		}
		else if (response.startsWith("<"))
		{
			return false;
		}
		else if (response.toLowerCase(Locale.ENGLISH).startsWith("error:"))
		{
			errorReceived = true;
			onError(response);
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Checked only between attempts, so cancelling does not interrupt a request in progress.
	 */
	protected boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * listener must be set before the thread starts.
	 */
	protected void notifyFinished()
	{
		listener.onComplete();
	}

	protected void requestKey()
	{
		try {
			URI uri = uriMaker.build();

			HttpParams params = new BasicHttpParams();
			
			// Subclasses may override this to add settings; the base only sets a 3000 ms connect
			// timeout.
			configureParams(params);
			
			DefaultHttpClient httpclient = new DefaultHttpClient(params);
			
			Log.d("NetworkKeyExchangerBase", "uri ---->" + uri.toString());
			
			// A server "error:" line or cancellation stops after the first attempt; a success
			// returns before the generic onError below.
			for(int i=0; i<2; ++i) {
				if (requestOnce(httpclient, uri))
				{
					Log.v("NetworkKeyExchangerBase", "net get/put key successfully.");
					return;
				}
				
				if (errorReceived || isCancelled())
					break;
			}
		}
		catch (IOException ex) {
			Log.w("NetworkKeyExchangerBase", "cannot get/put key from server.", ex);
		}
		catch (URISyntaxException ex) {
			Log.e("NetworkKeyExchangerBase", "cannot get/put key from server.", ex);
		}
		catch (Exception ex) {
			Log.e("NetworkKeyExchangerBase", "cannot get/put key from server.", ex);
		}

		// Reached on every failure, including after a server error line, so onError then fires
		// twice: first with the server's line, then with this generic reason.
		onError("error:fail get key");
		Log.v("NetworkKeyExchangerBase", "failed to get/put key.");
	}

	protected boolean requestOnce(HttpClient httpclient, URI uri) throws IOException
	{
		HttpGet httpget = new HttpGet(uri);
		
		HttpResponse response = httpclient.execute(httpget);
		
		BufferedReader reader = null;
		
		try {
			// Only the first body line counts, trimmed; the reader decodes with the platform
			// default charset.
			reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = reader.readLine();
			if (line != null)
				line = line.trim();
			
			if (checkResponse(line))
			{
				Header snHeader = response.getFirstHeader("sn");
				String serial = (snHeader != null) ? snHeader.getValue() : null;
				// A missing sn header fails the attempt without calling onError.
				return (serial != null && processResponse(line, serial));
			}
			else
			{
				if (errorReceived)
					Log.e("NetworkKeyExchangerBase", "server gave error response: " + line);
				else
					Log.w("NetworkKeyExchangerBase", "got error response: " + line);
				return false;
			}
		}
		
		finally {
			if (reader != null)
				reader.close();
		}
	}

	protected void configureParams(HttpParams params) {
		HttpConnectionParams.setConnectionTimeout(params, 3000);
	}
	
	/**
	 * Final, so subclasses cannot change the order of request then notify.
	 */
	@Override
	public final void run()
	{
		requestKey();
		notifyFinished();
	}
}
