package com.velberia.android.cat.network.responsemode;

/**
 * Holds an account, its type and authPasswd as public fields, with getters that return each field
 * unchanged.
 */
public class User {

    public String account;
    public String accountType;
    public String authPasswd;



    public String getAccount() {
        return account;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAuthPasswd() {
        return authPasswd;
    }

}
