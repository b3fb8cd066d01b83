/*
 * Groups an account and its type with a list of WechatDetails entries.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

public class WechatData {

    public String account;
    public String accountType;
    public ArrayList<WechatDetails> wechats;
}
