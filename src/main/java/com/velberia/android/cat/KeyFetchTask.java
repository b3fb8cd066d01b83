package com.velberia.android.cat;

/** A key fetch running in the background. */
public interface KeyFetchTask {
    void start();
}
