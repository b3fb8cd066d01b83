/*
 * Holds an account and phone with a bind state and three lock states. Each getter returns its
 * field unchanged.
 */
package com.velberia.android.cat.network.responsemode;

public class UnBindOtherDevice {

    public String account;
    /**
     * The lock and bind states are strings here, not the booleans used in UnBindExitUserData, so
     * callers compare text instead of testing a flag.
     */
    public String accountLockState;
    public String riskLockState;
    public String phone;
    public String bindState;
    public String tradeLockState;

    public String getAccount() {
        return account;
    }

    public String getAccountLockState() {
        return accountLockState;
    }

    public String getBindState() {
        return bindState;
    }

    public String getPhone() {
        return phone;
    }

    public String getRiskLockState() {
        return riskLockState;
    }

    public String getTradeLockState() {
        return tradeLockState;
    }
}
