package com.prirelix.android.token;

/** The key is encrypted and could not be unlocked. */
public class KeyNotReadyException extends Exception {
}
