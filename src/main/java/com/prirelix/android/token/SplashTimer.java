package com.prirelix.android.token;

/** Closes a splash screen after its delay unless a touch stopped it. */
class SplashTimer extends Thread {
	final SplashScreenBase screen;
	final int delayMs;

	SplashTimer(SplashScreenBase screen, int delayMs) {
		this.screen = screen;
		this.delayMs = delayMs;
	}

	@Override
	public void run() {
		try {
			sleep(delayMs);
		} catch (InterruptedException e) {
		}
		if (screen.splashRunning) {
			screen.finish();
		}
	}
}
