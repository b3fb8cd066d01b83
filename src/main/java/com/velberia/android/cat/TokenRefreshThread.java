package com.velberia.android.cat;

/** Runs ShowOTP's once-a-second progress loop until the screen finishes. */
class TokenRefreshThread extends Thread {
    final ShowOTP screen;

    TokenRefreshThread(ShowOTP screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.runProgressLoop();
    }
}
