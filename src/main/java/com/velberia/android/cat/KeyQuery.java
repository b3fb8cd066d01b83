package com.velberia.android.cat;

import com.prirelix.android.token.OtpConfig;

/** The OTP settings the legacy screens store and read their keys with. */
public class KeyQuery {
    static final OtpConfig CONFIG = new OtpConfig();

    public static OtpConfig get() {
        return CONFIG;
    }

    public static OtpConfig getConfig() {
        return CONFIG;
    }

    public static OtpConfig defaultQuery() {
        return CONFIG;
    }
}
