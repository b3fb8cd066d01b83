package com.prirelix.android.token;

/** No code could be made from the key. */
public class OtpException extends Exception {
}
