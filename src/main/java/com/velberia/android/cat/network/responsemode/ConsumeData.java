/*
 * Consumption total as a string, plus per-account entries.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

/**
 * 消耗记录数据
 */

public class ConsumeData {
    public String total;
    public ArrayList<ConsumeAccountData> list;
}
