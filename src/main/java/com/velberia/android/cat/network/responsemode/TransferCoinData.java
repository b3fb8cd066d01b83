/*
 * Holds an account, its leftCoin count, and its game and zone codes.
 */
package com.velberia.android.cat.network.responsemode;

public class TransferCoinData {

    public String account;
    public long leftCoin;
    public String gameCode;
    public String zoneCode;
}
