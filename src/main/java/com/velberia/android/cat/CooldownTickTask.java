package com.velberia.android.cat;

/** Shows on the SMS button how many seconds remain before a new code can be asked for. */
class CooldownTickTask implements Runnable {
    final LoginApp screen;

    CooldownTickTask(LoginApp screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.smsButton.setText(screen.getString(R.string.sms_cooldown_fmt, screen.cooldownSeconds));
    }
}
