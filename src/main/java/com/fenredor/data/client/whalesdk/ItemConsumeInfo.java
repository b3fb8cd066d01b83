/*
 * Adds a consume channel and a description of that channel's type to the fields it inherits from
 * ItemInfo, through plain getters and setters.
 */
package com.fenredor.data.client.whalesdk;

public class ItemConsumeInfo extends ItemInfo {

    /**
     * 消耗渠道名
     */
	private String consumeChannel;
    /**
      * 当前渠道的类别的描述
     */
	private String consumeChannelType;

    /**
     * Null until setConsumeChannel is called.
     */
    public String getConsumeChannel() {
        return consumeChannel;
    }

    public String getConsumeChannelType() {
        return consumeChannelType;
    }

    public void setConsumeChannel(String consumeChannel) {
        this.consumeChannel = consumeChannel;
    }

    public void setConsumeChannelType(String consumeChannelType) {
        this.consumeChannelType = consumeChannelType;
    }

}
