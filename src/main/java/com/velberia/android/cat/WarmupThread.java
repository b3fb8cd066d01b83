package com.velberia.android.cat;

/** Runs LoginApp's once-a-second SMS button cooldown while the screen lives. */
class WarmupThread extends Thread {
    final LoginApp screen;

    WarmupThread(LoginApp screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.runCooldown();
    }
}
