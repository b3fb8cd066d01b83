/*
 * Response holder for unbind requests. accountLockState is a string; the other states are
 * booleans.
 */
package com.velberia.android.cat.network.responsemode;

public class UnBindUserData {

    public String account;
    public String accountLockState;
    public boolean bindState;
    public boolean riskLockState;
    public boolean tradeLockState;

}
