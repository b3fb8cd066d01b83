/*
 * Years for which charge history is available, as strings.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

/**
 * 充值时间信息数据
 */

public class ChargeYearsData {
    public ArrayList<String> years;
}
