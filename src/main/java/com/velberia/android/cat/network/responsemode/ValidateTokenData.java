/*
 * Public holder for an account with its gameCode and accountType.
 */
package com.velberia.android.cat.network.responsemode;

public class ValidateTokenData {

    public String account;
    public String gameCode;
    public String accountType;
}
