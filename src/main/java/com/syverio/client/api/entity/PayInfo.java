package com.syverio.client.api.entity;

/** A game's payment order as the monitor reports it. */
public class PayInfo {
    private String gameTradeNo;
    private int payAmount;

    public String getGameTradeNo() {
        return gameTradeNo;
    }

    public int getPayAmount() {
        return payAmount;
    }
}
