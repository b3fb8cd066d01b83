package com.syverio.client.api.entity;

import com.google.gson.Gson;

/** The outcome of a payment as the monitor reports it. */
public class PayResult {
    private int code;
    private String channelCode;
    private String xgTradeNo;

    public int getCode() {
        return code;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getXgTradeNo() {
        return xgTradeNo;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
