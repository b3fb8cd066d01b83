/*
 * Service that listens for screen-off broadcasts only while it exists: its receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class LockScreenServiceBase extends Service {
	private BroadcastReceiver screenReceiver = new ScreenReceiver(this);
	protected abstract Class<Activity> getActivityClass();

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// The same receiver instance registered in onCreate must be passed here.
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
}
