package com.velberia.android.cat.network.responsemode;

/**
 * One message-log entry with read-only access through getters.
 */
public class MsgLogItem {
    /**
     * msgId is an int here, unlike the string ids used elsewhere.
     */
    int msgId;
    String account;
    String msgTitle;
    String msgType;
    String contentUrl;
    String msgContent;
    /**
     * createTime is kept as a string and returned unchanged.
     */
    String createTime;

    public int getMsgId() {
        return msgId;
    }

    public String getAccount() {
        return account;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
