package com.velberia.android.cat;

import android.widget.SeekBar;

import com.prirelix.android.token.OtpKey;

/**
 * Sets the bar to the seconds passed in the code's time slice on the token clock; when a new
 * slice has begun the bar is full, so the loop makes the new code.
 */
class ProgressTickRunnable implements Runnable {
    final ShowOTP screen;

    ProgressTickRunnable(ShowOTP screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        SeekBar bar = screen.ttlSeekBar;
        int passed = (int) (OtpKey.currentTime(screen) % bar.getMax());
        bar.setProgress(passed <= bar.getProgress() ? bar.getMax() : passed);
    }
}
