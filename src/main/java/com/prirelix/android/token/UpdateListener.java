package com.prirelix.android.token;

/** Hears how an app update check goes. */
public interface UpdateListener {
	void onUpdateResult(Boolean newer);

	void onProgress(Long done, Long total);

	void onDone();

	void onMessage(Object task, String url);
}
