package com.velberia.android.cat;

import android.content.Context;

/** Shows the code of a key that changed in the store. */
class KeyChangedRunnable implements Runnable {
    final ShowOTP screen;
    final long keyId;

    KeyChangedRunnable(Context context, ShowOTP screen, long keyId) {
        this.screen = screen;
        this.keyId = keyId;
    }

    @Override
    public void run() {
        screen.reloadKey(keyId);
    }
}
