package com.velberia.android.cat;

/** On resume, tries again a key that could not be used yet. */
class ResumeUpdateRunnable implements Runnable {
    final ShowOTP screen;

    ResumeUpdateRunnable(ShowOTP screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.cancelPendingKeyLoad();
    }
}
