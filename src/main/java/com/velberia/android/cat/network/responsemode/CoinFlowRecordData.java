/*
 * Single coin-flow record; the amount and the balance after it are strings.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 游戏币流向记录数据
 */
public class CoinFlowRecordData {
    public String actionType;
    public String changeAmount;
    public String balanceAfter;
    public String zoneName;
    public String roleName;
    public String reason;
    public String time;
}
