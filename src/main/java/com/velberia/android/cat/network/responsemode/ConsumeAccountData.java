/*
 * Consumption summary for one account, with a separate masked account field.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 每个账户消耗记录
 */

public class ConsumeAccountData {
    public String account;
    public String accountType;
    public String mosaicAccount;
    public String summary;
}
