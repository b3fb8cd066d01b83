/*
 * Callable that returns the updater's fetchLatestVersion result, so that the lookup can run on an
 * executor and be read through a Future; updater must be set first.
 */
package com.prirelix.android.token;

import java.util.concurrent.Callable;

class LatestVersionCallable implements Callable<AppUpdateManagerBase.ApkVersionInfo> {
	AppUpdateManagerBase updater;

	public AppUpdateManagerBase.ApkVersionInfo call() {
		return this.updater.fetchLatestVersion();
	}
};
