/*
 * Progress dialog base that also observes a download task. It keeps the task it was built with, so
 * that cancelTask can stop it; AppUpdateManagerBase.onCancel calls cancelTask when such a dialog
 * is cancelled.
 */
package com.prirelix.android.token;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class CustomProgressDialogBase extends Dialog implements DownloadFileFromURL.ProgressObserver  {
	AsyncTask<String, Long, String> task;
	public abstract void notifyFailed();
	public abstract void notifyCancelled();
	public abstract void notifyFinished(Object tag, String filePath);
	public abstract void notifyProgress(Long bytesDownloaded, Long bytesTotal);
	public AsyncTask<String, Long, String> getTask() {
		return null;
	}
	public abstract void notifyNeedUpdate(Boolean needUpdate);

	@SuppressLint("NewApi")
	public CustomProgressDialogBase(Context context, AsyncTask<String, Long, String> asyncTask) {
		super(context);
		this.task = asyncTask;
	}
	public void cancelTask() {
		// cancel(true) allows the running task to be interrupted, and DownloadFileFromURL then
		// stops its read loop and deletes the partial file.
		this.task.cancel(true);
	}
}
