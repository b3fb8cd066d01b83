/*
 * Runs an in-app update flow. Subclasses supply the latest version info, the dialog labels and the
 * result hooks; this base shows a confirm dialog, downloads the APK with DownloadFileFromURL and
 * installs it. The confirm button calls startDownload, which registers the progress dialog and
 * this object as observers and sets a DownloadInfo as the task's tag. notifyFinished later reads
 * that tag back to recover the version info and the dialog, and installs once that dialog is no
 * longer showing.
 */
package com.prirelix.android.token;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

public abstract class AppUpdateManagerBase implements DialogInterface.OnCancelListener, DownloadFileFromURL.ProgressObserver {
	protected Context context;
	/**
	 * UpdateCheckThread calls the result hooks below from its worker thread, not from the UI
	 * thread.
	 */
	protected abstract ApkVersionInfo fetchLatestVersion();
	protected abstract void onUpdateCheckResult(Boolean needUpdate);
	protected abstract void onNoUpdateAvailable();
	protected abstract void onUpdateFailed();
	protected abstract String getDialogTitle();
	protected abstract String getConfirmLabel();
	protected abstract String getCancelLabel();

	public class ApkVersionInfo {
		public String message;
		public String downloadUrl;
		public String fileName;
		public String version;
	}
	
	public abstract CustomProgressDialogBase createProgressDialog(Context context, AsyncTask<String, Long, String> task);
	/**
	 * The task carries this as its tag, so notifyFinished can recover the version info and the
	 * dialog that were current when the download started.
	 */
	public class DownloadInfo {
		ApkVersionInfo versionInfo;
		Dialog dialog;
	}

	void installDownloadedApk(final ApkVersionInfo versionInfo, final String filePath) {
		// versionInfo may be null here, in which case the file name passed on is also null.
		final String fileName = versionInfo != null ? versionInfo.fileName : null;
		utils.installApk(this.context, filePath, fileName);
	}

	void startDownload(final ApkVersionInfo versionInfo) {
		if (versionInfo.downloadUrl != null) {
			DownloadFileFromURL task = new DownloadFileFromURL();
			DownloadInfo downloadInfo = new DownloadInfo();

			CustomProgressDialogBase dialog = createProgressDialog(this.context, task);
			if (dialog != null) {
				task.addObserver(dialog);
			}
			// The dialog is added before this object, and the dispatch loops go in insertion
			// order, so the dialog hears each event first.
			task.addObserver(this);
			dialog.show();

			downloadInfo.versionInfo = versionInfo;
			downloadInfo.dialog = dialog;
			// The tag must be set before execute, because onPostExecute hands it to
			// notifyFinished.
			task.setTag(downloadInfo);

			task.execute(versionInfo.downloadUrl);
		}
	}

	@Override
	public void notifyFailed() {
		this.onUpdateFailed();
	}

	@Override
	public void notifyFinished(Object tag, final String filePath) {
		// This cast holds only because startDownload always tags the task with a DownloadInfo.
		DownloadInfo downloadInfo = (DownloadInfo)tag;
		final ApkVersionInfo versionInfo = downloadInfo.versionInfo;
		Dialog dialog = downloadInfo.dialog;
		// If the progress dialog is still up, the install is deferred until it is dismissed;
		// otherwise it runs at once.
		if (dialog != null && dialog.isShowing()) {
			downloadInfo.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					installDownloadedApk(versionInfo, filePath);
				}
			});
		} else {
			installDownloadedApk(versionInfo, filePath);
		}
	}
	@Override
	public void notifyProgress(Long bytesDownloaded, Long bytesTotal) {
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if (dialog instanceof CustomProgressDialogBase) {
			((CustomProgressDialogBase)dialog).cancelTask();
		}
	}

	final void showUpdateDialog(final ApkVersionInfo versionInfo) {
		// prepare and loop let this worker thread host the dialog. prepare throws if the thread
		// already has a looper, and loop blocks this thread until that looper quits.
		Looper.prepare();
		final AppUpdateManagerBase apkUpdater = this;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(this.getDialogTitle());
		if (utils.isNonEmptyString(versionInfo.message)) {
			builder.setMessage(versionInfo.message);
		}
		builder.setPositiveButton(this.getConfirmLabel(), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The confirm dialog is closed before startDownload shows the progress dialog.
				dialog.dismiss();
				apkUpdater.startDownload(versionInfo);
			}
		});
		builder.setNegativeButton(this.getCancelLabel(), new AlertDialog.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		Looper.loop();
	}

	protected String getCurrentVersion(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AppUpdateManagerBase", "failed to get package info of myself.", e);
		}
		// Returns null when the package lookup fails, and UpdateCheckThread then calls no result
		// hook.
		return info != null ? info.versionName : null;
	}
}
