/*
 * Holds only a list of WechatData entries, which is null until assigned.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

public class WechatResponse {
    public ArrayList<WechatData> list;
}
