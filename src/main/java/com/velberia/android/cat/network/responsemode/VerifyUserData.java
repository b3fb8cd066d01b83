/*
 * Holds an account and verificationSn in package-private fields that are read through getters.
 */
package com.velberia.android.cat.network.responsemode;

public class VerifyUserData {

    String account;
    String verificationSn;

    public String getAccount() {
        return account;
    }

    public String getVerificationSn() {
        return verificationSn;
    }
}
