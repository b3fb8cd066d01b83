package com.velberia.android.cat.network.responsemode;

/**
 * Fields are package-private; the detail screen reads title, time and content through getters.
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

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgDetailContent() {
        return msgDetailContent;
    }
}
