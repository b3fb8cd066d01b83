/*
 * Holds the response to a bind request: the account name, the phone and four booleans.
 * AccountSecurityActivity copies accountLockState into the freeze flag on success and passes
 * getAccount on to phone verification.
 */
package com.velberia.android.cat.network.responsemode;

public class BindUserData {

    public String account;
    public boolean accountLockState;
    public boolean bindState;
    public String phone;
    public boolean riskLockState;
    public boolean tradeLockState;

    public String getAccount() {
        return account;
    }

    public boolean isAccountLockState() {
        return accountLockState;
    }

    public boolean isBindState() {
        return bindState;
    }

    public boolean isRiskLockState() {
        return riskLockState;
    }

    public boolean isTradeLockState() {
        return tradeLockState;
    }

    public String getPhone() {
        return phone;
    }
}
