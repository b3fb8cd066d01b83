package com.velberia.android.cat;

/** Has the lock screen refresh its time and date once a second. */
class DateThread extends Thread {
    final LockScreen screen;

    DateThread(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        LockScreen.runTimeDateLoop(screen);
    }
}
