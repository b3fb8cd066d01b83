package com.velberia.android.cat;

/** One clock tick on the lock screen: the current key's code is made again. */
class ClockTickTask implements Runnable {
    final LockScreen screen;

    ClockTickTask(LockScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showDefaultKey();
    }
}
