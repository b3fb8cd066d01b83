package com.velberia.android.cat;

import android.view.MotionEvent;
import android.view.View;

/** The seek bar shows the code's time; touches do not move it. */
class SeekBarTouchListener implements View.OnTouchListener {
    SeekBarTouchListener(ShowOTP screen) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
