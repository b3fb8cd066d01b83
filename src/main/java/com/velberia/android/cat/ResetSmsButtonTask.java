package com.velberia.android.cat;

/** Ends the SMS button's cooldown: the button reads "get code" again and the next wait is full. */
class ResetSmsButtonTask implements Runnable {
    final LoginApp screen;

    ResetSmsButtonTask(LoginApp screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.cooldownSeconds = Integer.parseInt(screen.getString(R.string.def_cooldown));
        screen.resetSmsButton();
    }
}
