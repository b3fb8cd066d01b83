package com.velberia.android.cat;

/** The code's time is up: the key is read again and its new code shown. */
class ProgressFullRunnable implements Runnable {
    final ShowOTP screen;

    ProgressFullRunnable(ShowOTP screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.reloadKey(screen.lastKeyId);
    }
}
