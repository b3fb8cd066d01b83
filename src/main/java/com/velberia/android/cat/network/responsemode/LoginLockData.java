/*
 * Response holder for login lock requests. Here accountLockState and bindState are strings, not
 * booleans.
 */
package com.velberia.android.cat.network.responsemode;

public class LoginLockData {

    public String account;
    public String accountLockState;
    public String bindState;
    public boolean riskLockState;
    public boolean tradeLockState;

}
