/*
 * Holds one bound-account record in public fields. Each getter returns its field unchanged and
 * nothing checks the values, so any code can also write the fields directly.
 */
package com.velberia.android.cat.network.responsemode;

public class BindUser {
    public String account;
    public String authPasswd;
    public boolean bindSN;
    public long updated;
    public int mask;
    public String remark;
    public long sn;

    public String getAccount() {
        return account;
    }

    public String getAuthPasswd() {
        return authPasswd;
    }

    public boolean isBindSN() {
        return bindSN;
    }

    public int getMask() {
        return mask;
    }

    public String getRemark() {
        return remark;
    }

    public long getSn() {
        return sn;
    }

    public long getUpdated() {
        return updated;
    }
}
