/*
 * Plain holder for a new account's name, password and integer type. Its public fields are also
 * read and written by the getters and setters, and no value is checked.
 */
package com.velberia.android.cat.bean;

public class AddAccountInfo {
    public String accountName;
    public String authPasswd;
    public int type;
    public String getAccountName() {
        return accountName;
    }

    public String getAuthPasswd() {
        return authPasswd;
    }

    public int getType() {
        return type;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAuthPasswd(String authPasswd) {
        this.authPasswd = authPasswd;
    }

    public void setType(int type) {
        this.type = type;
    }
}
