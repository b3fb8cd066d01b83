/*
 * Extends VirtualCurrencyInfo with the channel the currency was gained from and that channel's
 * category. Both are plain strings that stay null until their setters run.
 */
package com.fenredor.data.client.whalesdk;

/**
 * 游戏内虚拟货币获取参数封装Bean
 */
public class VirtualCurrencyGainInfo extends VirtualCurrencyInfo{
	
	/**
	 * 虚拟货币获取渠道。
	 */
	private String gainChannel;
	
	/**
	 * 虚拟货币获取渠道的类别，如任务，战斗等。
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
