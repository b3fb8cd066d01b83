package com.prirelix.android.token;

/** What the slide-to-unlock bar tells its handler (message what = ordinal). */
public enum SliderAction {
	UNLOCK
}
