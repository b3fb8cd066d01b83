/*
 * Holds an account and phone with four boolean state flags, all false until set.
 */
package com.velberia.android.cat.network.responsemode;

public class UnBindExitUserData {

    public String account;
    public String phone;
    public boolean bindState;
    public boolean accountLockState;
    public boolean riskLockState;
    public boolean tradeLockState;
}
