/*
 * Downloads one URL off the UI thread into a new, non-clashing file under "downloads" on external
 * storage, and reports to registered observers. doInBackground picks the file with
 * resolveTargetFile, copies the stream in 4096-byte chunks while publishing progress, and returns
 * the file path or null. onPostExecute turns that result into notifyFinished, with the tag from
 * setTag, or into notifyFailed. Observers must be added and the tag set before execute, since the
 * dispatch methods read both on the UI thread.
 */
package com.prirelix.android.token;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class DownloadFileFromURL extends AsyncTask<String, Long, String> {
	public interface ProgressObserver {
		void notifyFailed();
		void notifyFinished(Object tag, String filePath);
		void notifyProgress(Long bytesDownloaded, Long bytesTotal);
	}
	private Long downloadedSize = 0L;
	private Long totalSize = 0L;
	/**
	 * Opaque object handed back unchanged in notifyFinished; failure reports do not include it.
	 */
	private Object tag = null;
	private ArrayList<ProgressObserver> observers = new ArrayList<ProgressObserver>();

	public void addObserver(ProgressObserver o) {
		this.observers.add(o);
	}

	@Override
	protected String doInBackground(String... f_url) {
		String filePath = f_url[0];
		int count;
		InputStream input = null;
		OutputStream output = null;
        try {
            URL url = new URL(filePath);
            URLConnection connection = url.openConnection();
            connection.connect();
            // getContentLength returns -1 when the length is unknown, so observers can receive a
            // total of -1.
            this.totalSize = (long)connection.getContentLength();
            File targetFile = null;
    		// The bytes come from a second stream opened by openStream; the first connection
    		// supplies only the length and the headers.
    		input = url.openStream();
    		targetFile = resolveTargetFile(url, connection);
    		// When no target file can be chosen, nothing is written and null is returned, which is
    		// reported as a failure.
    		if (targetFile == null) return null;
			File parent = targetFile.getParentFile();
			if(!parent.exists() && parent != null){
				parent.mkdirs();
    		}
    		output = new FileOutputStream(targetFile.getAbsolutePath());

            byte data[] = new byte[4096];
            while ((count = input.read(data)) != -1) {
                // Cancellation is checked once per chunk, so a cancel takes effect only after the
                // current read returns.
                if(this.isCancelled()) {
                	break;
                }
            	if (count != 0) {
                    // The running total grows before each chunk is written: chunks of 4096 and
                    // 1000 bytes give progress of 4096 and then 5096.
                    this.publishProgress(this.downloadedSize += count, this.totalSize);
                	output.write(data, 0, count);
                }
            }
            // A cancelled download deletes its partial file and returns null; AsyncTask then runs
            // onCancelled instead of onPostExecute.
            if (this.isCancelled()) {
                output.close();
                targetFile.delete();
                return null;
            }
            filePath = targetFile.getAbsolutePath();
        } catch (Exception e) {
			Log.e("DownloadFileFromURL", "failed to download from url: " + filePath, e);
			// Any exception yields null, which onPostExecute reports through notifyFailed.
			filePath = null;
        } finally {
        	try {
				if (output != null) {
					output.flush();
		    		output.close();
				}
			} catch (IOException e) {
				// ignore exception
			}
			try {
				if (input != null) {
	        		input.close();
				}
			} catch (IOException e) {
				// ignore exception
			}
        }

        return filePath;
    }

	/**
	 * Takes the name from the quoted filename in Content-Disposition, or else from the last
	 * segment of the URL path. It then returns the first of name, main(1)ext up to main(99)ext
	 * that does not yet exist in the downloads folder. It returns null if all 100 exist or if a
	 * candidate falls outside that folder.
	 */
	File resolveTargetFile(URL url, URLConnection connection) {
		String name = null;
		String contentDisposition = connection.getHeaderField("Content-Disposition");
		if (utils.isStringNotEmpty(contentDisposition)) {
		    // The lookbehind and the lookahead make the match exactly the text between filename="
		    // and the next quote; an unquoted filename does not match.
		    Pattern p = Pattern.compile("(?<=filename=\").*?(?=\")");
		    Matcher m = p.matcher(contentDisposition);
		    if (m.find()) {
		    	name = m.group();
		    	// Keeps only the part after the last slash or backslash, so a/b\c.apk becomes
		    	// c.apk.
		    	int sepIndex = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		    	if (sepIndex != -1) {
		    		name = name.substring(sepIndex + 1);
		    	}
		    }
		}

		// A path of /files/app.apk gives app.apk. A path ending in / gives an empty name, whose
		// candidate is the folder itself; it fails the inside-folder check, so null is returned.
		if (!utils.isStringNotEmpty(name)) {
			String filePath = url.getPath();
			int nameIndex = filePath.lastIndexOf('/');
			if (nameIndex != -1) {
				name = filePath.substring(nameIndex+1);
			} else {
				name = filePath;
			}
		}

		// Splits at the last dot: app.apk gives app and .apk, so the retries are app(1).apk,
		// app(2).apk and so on, while app.tar.gz splits into app.tar and .gz.
		int extIndex = name.lastIndexOf('.');
		if (extIndex == -1) {
			// no extension: keep the whole name as the main part
			extIndex = name.length();
		}
		String main = name.substring(0, extIndex);
		String extension = name.substring(extIndex);
		File externalStorage = Environment.getExternalStorageDirectory();
		File findIt;
		String folder = externalStorage + File.separator + "downloads" + File.separator;

		for (int i = 0; i < 100; i++) {
			if (i == 0) {
				findIt = new File(folder + name);
			} else {
				String tryName = main + '(' + Integer.valueOf(i).toString() + ')' + extension;
				findIt = new File(folder + tryName);
			}
			// A candidate whose canonical path leaves the folder ends the search with null; for
			// example, a name of .. resolves to the storage root.
			if (!isInsideFolder(findIt, new File(folder))) {
				return null;
			}
			if (!findIt.exists()) {
				return findIt;
			}
		}
		return null;
	}

	private static boolean isInsideFolder(File file, File folder) {
		try {
			// Appending the separator stops a sibling folder such as downloads2 from counting as
			// inside downloads.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public void dispatchFailed() {
		Iterator<ProgressObserver> it = this.observers.iterator();
		while (it.hasNext()) {
			ProgressObserver o = it.next();
			o.notifyFailed();
		}
	}
	public void dispatchFinished(Object tag, String filePath) {
		Iterator<ProgressObserver> it = this.observers.iterator();
		while (it.hasNext()) {
			ProgressObserver o = it.next();
			o.notifyFinished(tag, filePath);
		}
	}
	public void dispatchProgress(Long bytesDownloaded, Long bytesTotal) {
		Iterator<ProgressObserver> it = this.observers.iterator();
		while (it.hasNext()) {
			ProgressObserver o = it.next();
			o.notifyProgress(bytesDownloaded, bytesTotal);
		}
	}

	@Override
	protected void onPostExecute(String filePath) {
		// A null path means failure or no target file; a cancelled task never reaches this method.
		if (filePath == null) {
			this.dispatchFailed();
		} else {
			this.dispatchFinished(this.tag, filePath);
		}
	}

	@Override
	protected void onProgressUpdate(Long... progress) {
		this.dispatchProgress(progress[0], progress[1]);
	}

	void setTag(Object tag) {
		this.tag = tag;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		this.dispatchProgress(this.downloadedSize, this.totalSize);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Both counters are reset, and a 0-of-0 report goes out before doInBackground starts.
		this.totalSize = this.downloadedSize = 0L;
		this.dispatchProgress(this.downloadedSize, this.totalSize);
	}

}
