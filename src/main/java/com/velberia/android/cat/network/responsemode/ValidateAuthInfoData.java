/*
 * Public holder for origin, account, gameCode, accountType and uid strings.
 */
package com.velberia.android.cat.network.responsemode;

public class ValidateAuthInfoData {

    public String origin;
    public String account;
    public String gameCode;
    public String accountType;
    public String uid;
}
