package com.velberia.android.cat;

/** Has the lock screen refresh its code once a second. */
class ClockThread extends Thread {
    final LockScreen screen;

    ClockThread(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.runClockLoop();
    }
}
