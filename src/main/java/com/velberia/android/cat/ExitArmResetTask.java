package com.velberia.android.cat;

import java.util.TimerTask;

/** Two seconds after the first Back, a second Back no longer exits. */
class ExitArmResetTask extends TimerTask {
    ExitArmResetTask(ShowOTP screen) {
    }

    @Override
    public void run() {
        ShowOTP.exitArmed = false;
    }
}
