package com.velberia.android.cat;

import android.content.Context;

/** Shows on the lock screen the code of a key that changed in the store. */
class KeyChangedTask implements Runnable {
    final LockScreen screen;
    final long keyId;

    KeyChangedTask(Context context, LockScreen screen, long keyId) {
        this.screen = screen;
        this.keyId = keyId;
    }

    @Override
    public void run() {
        screen.showKey(keyId);
    }
}
