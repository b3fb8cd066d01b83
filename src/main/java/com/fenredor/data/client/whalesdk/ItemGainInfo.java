/*
 * Adds the channel an item was gained from, and that channel's category, to the ItemInfo fields.
 * Both are strings with plain getters and setters and stay null until set.
 */
package com.fenredor.data.client.whalesdk;

/**
 * 道具获取相关参数
 */
public class ItemGainInfo extends ItemInfo{

	/**
	 * 物品获取渠道。
	 */
	private String gainChannel;
	
	/**
	 * 物品获取渠道的类别，如任务，战斗等。
	 */
	private String gainChannelType;

	public String getGainChannel() {
		return gainChannel;
	}

	public String getGainChannelType() {
		return gainChannelType;
	}

	public void setGainChannel(String gainChannel) {
		this.gainChannel = gainChannel;
	}

	public void setGainChannelType(String gainChannelType) {
		this.gainChannelType = gainChannelType;
	}
	
	
}
