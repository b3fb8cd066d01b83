package com.velberia.android.cat;

import com.prirelix.android.token.OtpKey;

/** Shows the token time and the seconds left for the current code. */
class TimeLabelRunnable implements Runnable {
    final ShowOTP screen;

    TimeLabelRunnable(ShowOTP screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        int period = screen.ttlSeekBar.getMax();
        screen.logUnavailableReason(period - (int) (OtpKey.currentTime(screen) % period));
    }
}
