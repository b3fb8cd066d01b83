package com.prirelix.android.token;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On screen off, opens its service's lock screen if the user turned the lock screen on. */
public class ScreenReceiver extends BroadcastReceiver {
	final LockScreenServiceBase service;

	public ScreenReceiver(LockScreenServiceBase service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (LockScreenPrefs.isEnabled(context)) {
			context.startActivity(new Intent(context, service.getActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
