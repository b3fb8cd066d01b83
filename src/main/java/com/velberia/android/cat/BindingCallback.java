package com.velberia.android.cat;

/** Hears how fetching a new key goes. */
public interface BindingCallback {
    void onBindingStarted();

    void onKeyBound(String sn, byte[] key);

    void onBindingFailed();
}
