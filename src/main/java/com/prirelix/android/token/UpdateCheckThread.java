/*
 * Worker thread that waits on a Future for the latest version info, closes the progress dialog and
 * compares the result with the installed version. A newer remote version leads to
 * onUpdateCheckResult and showUpdateDialog, which runs a looper on this thread. A null result
 * leads to onUpdateFailed.
 */
package com.prirelix.android.token;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

class UpdateCheckThread extends Thread {
	Future future;
	Context context;
	ProgressDialog progressDialog;
	AppUpdateManagerBase updater;
	public void run() {
		AppUpdateManagerBase.ApkVersionInfo versionInfo = null;
		try {
			// Blocks until the lookup ends; an interrupt or a failed lookup leaves versionInfo
			// null, which takes the failure branch below.
			versionInfo = (AppUpdateManagerBase.ApkVersionInfo)future.get();
		} catch (InterruptedException e) {
			Log.i("AppUpdateManagerBase", "begin Update flow InterruptedException ignored", e);
		} catch (ExecutionException e) {
			Log.i("AppUpdateManagerBase", "begin Update flow ExecutionException ignored", e);
		}
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		if (versionInfo != null) {
			String currentVersion = this.updater.getCurrentVersion(context);
			// If the installed version cannot be read, no hook is called at all.
			if (currentVersion != null) {
				// An update is needed only when compareVersions returns a negative value for the
				// installed version against the remote one.
				Boolean needUpdate = utils.compareVersions(currentVersion, versionInfo.version) < 0;
				this.updater.onUpdateCheckResult(needUpdate);
				if (needUpdate) {
					this.updater.showUpdateDialog(versionInfo);
				} else {
					this.updater.onNoUpdateAvailable();
				}
			}
		} else {
			// onUpdateFailed runs with a looper on this thread, and loop then blocks this thread
			// until that looper quits.
			Looper.prepare();
			this.updater.onUpdateFailed();
			Looper.loop();
		}
	}
}
