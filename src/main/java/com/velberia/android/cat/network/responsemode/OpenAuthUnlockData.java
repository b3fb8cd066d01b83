/*
 * Token and account data for an open-auth unlock, with an expiry time as a long.
 */
package com.velberia.android.cat.network.responsemode;

public class OpenAuthUnlockData {
    public String uid;
    public String token;
    public String passportAccount;
    public long expiredTime;
}
