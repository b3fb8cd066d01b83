/*
 * Response holder for trade lock requests: the account name plus four boolean states.
 */
package com.velberia.android.cat.network.responsemode;

public class TradeLockData {

    public String account;
    public boolean accountLockState;
    public boolean bindState;
    public boolean riskLockState;
    public boolean tradeLockState;

}
