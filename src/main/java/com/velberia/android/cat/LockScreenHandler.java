/*
 * A Handler on the main looper, so slider messages are handled and the lock screen is finished on
 * the UI thread.
 */
package com.velberia.android.cat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.prirelix.android.token.SliderAction;

/** Closes the lock screen when its slider reports UNLOCK. */
class LockScreenHandler extends Handler {
    final LockScreen screen;

    LockScreenHandler(LockScreen screen) {
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only a message whose what equals UNLOCK's ordinal acts; any other value is ignored.
        if (msg.what == SliderAction.UNLOCK.ordinal()) {
            screen.finish();
        }
    }
}
