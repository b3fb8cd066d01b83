/*
 * Holds an account name, its password and an account type, and orders accounts by name.
 */
package com.velberia.android.cat.bean;

import androidx.annotation.NonNull;

public class AccountInfo implements Comparable<AccountInfo>{
    private String account;
    private String authPasswd;
    /**
     * Stays empty unless the three-argument constructor sets it.
     */
    private String accountType = "";

    public AccountInfo(){

    }

    public AccountInfo(String username, String password) {
        this.account = username;
        this.authPasswd = password;
    }

    public AccountInfo(String username, String password, String accountType) {
        this.account = username;
        this.authPasswd = password;
        this.accountType = accountType;
    }

    public String getAccountName() {
        return account;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAuthPasswd() {
        return authPasswd;
    }

    @Override
    public String toString() {
        return "{" +
                "accountName='" + account + '\'' +
                ", authPasswd='" + authPasswd + '\'' +
                ", accountType='" + accountType + '\'' +
                '}';
    }

    /**
     * Uses String.compareTo on the names, so sorting is case-sensitive; for example "Bob" comes
     * before "alice". A null name on either side throws NullPointerException.
     */
    public int compareTo(@NonNull AccountInfo info) {
      return account.compareTo(info.account);
    }
}
