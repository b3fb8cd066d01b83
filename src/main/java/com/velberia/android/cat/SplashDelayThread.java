package com.velberia.android.cat;

/** Leaves the splash screen when its time is up, or at once after a touch. */
class SplashDelayThread extends Thread {
    final SplashScreen screen;

    SplashDelayThread(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        for (int waited = 0; waited < screen.splashDelayMs && screen.autoAdvance; waited += 50) {
            try {
                sleep(50);
            } catch (InterruptedException e) {
            }
        }
        screen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!screen.isFinishing()) {
                    screen.advanceToNextScreen();
                }
            }
        });
    }
}
