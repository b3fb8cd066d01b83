/*
 * Process-wide singleton that supplies fixed one-time-password settings: a 30-second period, 6
 * digits from decimal characters, and the feature reported as disabled. The secret key and time
 * offset live in package-visible static fields shared by every caller.
 */
package com.velberia.android.cat.webapi;

import com.prirelix.android.token.DefaultOTPProps;

public class DefaultOTPPropsImpl implements DefaultOTPProps {

    static String secretKey;

    static int  timeOffset;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile DefaultOTPPropsImpl instance;

    public static DefaultOTPPropsImpl getInstance() {
        if (instance == null) {
            synchronized (DefaultOTPPropsImpl.class) {
                if (instance == null) {
                    instance = new DefaultOTPPropsImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    @Override
    public int getPeriod() {
        return 30;
    }

    @Override
    public int getDigits() {
        return 6;
    }

    @Override
    public String getOtpChars() {
        return "0123456789";
    }

    public String getSecretKey() {
        return secretKey;
    }
}
