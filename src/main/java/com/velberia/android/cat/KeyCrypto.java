package com.velberia.android.cat;

/** The same OTP settings (KeyQuery.get()) under the name LockScreen and LoginApp use. */
public class KeyCrypto extends KeyQuery {
}
