package com.velberia.android.cat;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

import com.prirelix.android.token.LockScreenServiceBase;

/** Runs while ShowOTP lives, so that LockScreen opens when the screen goes off (if turned on). */
public class LockScreenService extends LockScreenServiceBase {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    protected Class<Activity> getActivityClass() {
        return (Class) LockScreen.class;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
