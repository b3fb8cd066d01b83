package com.velberia.android.cat;

/** While the key is fetched, the serial field says so. */
class BindingStartedRunnable implements Runnable {
    final WelcomeApp screen;

    BindingStartedRunnable(WelcomeApp screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.otpSnText.setText(R.string.loading);
    }
}
