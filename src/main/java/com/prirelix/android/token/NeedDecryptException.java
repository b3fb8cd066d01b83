package com.prirelix.android.token;

/** The key must be decrypted with its password first. */
public class NeedDecryptException extends Exception {
}
