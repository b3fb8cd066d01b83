/*
 * Plain record of one pushed message: id, title, content, account, time, a content URL, and read
 * and choice flags. The fields are public, so they can be set directly or through the setters, and
 * nothing is validated.
 */
package com.velberia.android.cat.bean;

public class MessagePush {
    public int msgId;
    public String msgTitle;
    public String msgContent;
    public String account;
    /**
     * The time is kept as text, and no format is enforced.
     */
    public String msgTime;
    /**
     * Both flags start false; setRead and setChoice write them, and isRead() and isChoice() read
     * them back.
     */
    public boolean isRead;
    public boolean isChoice;
    public String contentUrl;
    public int getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getAccount() {
        return account;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
