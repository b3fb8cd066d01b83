/*
 * Activity that shows the subclass layout and starts a SplashTimer with the subclass's delay in
 * milliseconds. The first touch-down clears the package-visible splashRunning flag and consumes
 * the event.
 */
package com.prirelix.android.token;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

public abstract class SplashScreenBase extends Activity {
	boolean splashRunning = true;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
			setContentView(getLayoutId());
			int delayMs = getDelayMs();
			SplashTimer splashTimer = new SplashTimer(SplashScreenBase.this, delayMs);
			splashTimer.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			splashRunning = false;
			// Returning true consumes the touch-down, so the superclass never sees it.
			return true;
		}
		return super.onTouchEvent(event);
	}
	protected abstract int getLayoutId();
	protected abstract int getDelayMs();
}
