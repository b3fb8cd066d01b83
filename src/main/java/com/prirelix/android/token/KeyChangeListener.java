package com.prirelix.android.token;

/** A screen told by KeyStore when keys change (see OtpGenerator.initialize). */
public interface KeyChangeListener extends KeyStore.KeyChangeListener {
}
