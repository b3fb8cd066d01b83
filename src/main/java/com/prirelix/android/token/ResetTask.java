package com.prirelix.android.token;

/** Puts the slider's block back in the middle when the finger lifts short of an end. */
class ResetTask implements Runnable {
	final SliderRelativeLayoutBase slider;

	ResetTask(SliderRelativeLayoutBase slider) {
		this.slider = slider;
	}

	@Override
	public void run() {
		slider.touchX = slider.centerX;
		slider.invalidate();
	}
}
