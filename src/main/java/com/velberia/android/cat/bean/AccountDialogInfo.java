/*
 * Mutable holder for five string values, each with a plain getter and setter; nothing is checked
 * or converted.
 */
package com.velberia.android.cat.bean;

/** One game-login unlock request as the older unlock dialog shows it. */
public class AccountDialogInfo {
    /**
     * Values are stored exactly as given, with no trimming or format check, and any field never
     * set stays null.
     */
    private String account;
    private String group;
    private String reqId;
    private String requestIP;
    private String roleName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getRequestIP() {
        return requestIP;
    }

    public void setRequestIP(String requestIP) {
        this.requestIP = requestIP;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
