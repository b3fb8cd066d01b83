/*
 * One charge record; amount, state and time are all kept as strings.
 */
package com.velberia.android.cat.network.responsemode;

/**
 * 每个充值记录的详细数据
 */

public class ChargeDetailsData {
    public String channelName;
    public String chargeMoney;
    public String chargeState;
    public String chargeTime;
    public String chargeTypeName;
    public String zoneName;
}
