package com.prirelix.android.token;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

/**
 * Owns a ScreenReceiver bound to this service. Subclasses name the activity class.
 */
public abstract class LockScreenServiceBase extends Service {
	private BroadcastReceiver screenReceiver = new ScreenReceiver(this);
	protected abstract Class<Activity> getActivityClass();
}
