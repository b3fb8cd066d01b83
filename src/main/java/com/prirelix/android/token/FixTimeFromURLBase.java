/*
 * Measures how far the local clock is from a server's clock, off the UI thread, by sending an HTTP
 * HEAD request and reading the Date header. fetchServerTime returns the offset in whole seconds
 * and records any failure in the error field. onPostExecute reports the offset, or the recorded
 * error, to the observers in the order they were added, and onPreExecute clears the error before
 * the run.
 */
package com.prirelix.android.token;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FixTimeFromURLBase extends AsyncTask<String, Long, Integer> {
	public interface FixTimeObserver {
		void onTimeFixError(Object tag, Throwable error);
		void onTimeFixed(Object tag, Integer timePortion);
	}
	private Object tag = null;
	private Throwable error = null;
	private ArrayList<FixTimeObserver> observers = new ArrayList<FixTimeObserver>();
	private Integer fetchServerTime(final String serviceUrl) {
		int timePortion = 0;
		HttpClient httpClient = null;
	    try {
			HttpParams params = new BasicHttpParams();
			// The 3000 ms limit applies only to connecting; no socket read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(params, 3000);
			httpClient = new DefaultHttpClient(params);
			HttpHead head = new HttpHead(serviceUrl);
			HttpResponse resp = httpClient.execute(head);
			Header dateHeader = resp.getFirstHeader("date");
			if (dateHeader != null) {
				String dateString = dateHeader.getValue().trim();
				Date remoteTime = utils.parseHttpDate(dateString);
				if (remoteTime != null) {
					long remoteStamp = remoteTime.getTime();
					long localStamp = System.currentTimeMillis();
					// The offset is remote minus local, truncated toward zero by long division: a
					// server 90.5 s ahead gives 90, and one 2.7 s behind gives -2.
					timePortion = (int)((remoteStamp - localStamp) / 1000);
				} else {
					this.error = new IOException("unparsable date header: " + dateString);
					// The null return value is never dispatched, because the error set just above
					// makes onPostExecute report a failure.
					return null;
				}
			} else {
				this.error = new IOException("response has no date header");
				return null;
			}
		} catch (IOException e) {
			Log.e("FixTimeFromURLBase", "get time by http url", e);
			// An exception leaves timePortion at 0, but the recorded error keeps that 0 from being
			// reported as a success.
			this.error = e;
		} catch (Exception e) {
			Log.e("FixTimeFromURLBase", "get time by http url", e);
			this.error = e;
		} finally {
			if (httpClient != null) {
				// Runs on every path, including the early returns, so the client's connections are
				// always shut down.
				httpClient.getConnectionManager().shutdown();
			}
		}
		return timePortion;
	}

	@Override
	protected Integer doInBackground(String... psDate) {
		Integer v = this.fetchServerTime(psDate[0]);
		return v;
	}

	public void dispatchError(Object tag, Throwable error) {
		Iterator<FixTimeObserver> it = this.observers.iterator();
		while (it.hasNext()) {
			FixTimeObserver o = it.next();
			o.onTimeFixError(tag, error);
		}
	}
	public void dispatchSuccess(Object tag, Integer timePortion) {
		Iterator<FixTimeObserver> it = this.observers.iterator();
		while (it.hasNext()) {
			FixTimeObserver o = it.next();
			o.onTimeFixed(tag, timePortion);
		}
	}

	@Override
	protected void onPostExecute(Integer timePortion) {
		super.onPostExecute(timePortion);
		// Success or failure is decided by the error field, not by the returned value.
		if (this.error == null) {
			this.dispatchSuccess(tag, timePortion);
		} else {
			this.dispatchError(tag, this.error);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.error = null;
	}

}
