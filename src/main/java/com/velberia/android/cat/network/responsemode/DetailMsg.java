package com.velberia.android.cat.network.responsemode;

/**
 * Fields are package-private with no getters, so only this package reads them.
 */
public class DetailMsg {
    String msgTitle;
    String msgContentType;
    String msgDetailContent;
    String account;
    String createTime;
    String msgType;
    String msgContent;
    String msgId;
    String contentUrl;
}
