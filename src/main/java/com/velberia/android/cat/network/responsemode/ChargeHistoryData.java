/*
 * A page of charge records for one account, game and year.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

/**
 * 充值记录数据
 */

public class ChargeHistoryData {
    public String account;
    public String gameCode;
    public ArrayList<ChargeDetailsData> list;
    /**
     * more tells whether further records exist beyond this list.
     */
    public boolean more;
    public String year;
    public int total;
    public int totalAmount;
}
