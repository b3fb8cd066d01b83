/*
 * Callback interface whose single method hands an OTPKey to the implementer.
 */
package com.velberia.android.cat.model;

import com.prirelix.android.token.OTPKey;

public interface IOTPKeyResult {

    public void onOTPKeyReceived(OTPKey otpKey);
}
