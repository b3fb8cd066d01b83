/*
 * Account and account type identifying the user in a service-record request.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 请求的用户信息
 */

public class ServiceRecordUserData {
    public String account;
    public String accountType;
}
