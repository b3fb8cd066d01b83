/*
 * Holds a payment on top of BaseInfo: the game's order number, an amount kept as an int so only
 * whole units fit, and a free-form currency string that is stored unchanged.
 */
package com.fenredor.data.client.whalesdk;

/**
 * 支付信息Bean
 */
public class PayInfo extends BaseInfo {
	
	/**
	 * 游戏订单编号
	 */
	private String gameTradeNo;
	
	/**
	 * 法币发生数额
	 */
	private int money;
	
	/**
	 * 法币类型。枚举型定义，尽量简洁，建议全部小写。如：人民币、美金：cny、us。如果游戏内支持多种货币，请根据实际值传递。
	 */
	private String currency;

	public String getGameTradeNo() {
		return gameTradeNo;
	}

	public int getMoney() {
		return money;
	}

	public String getCurrency() {
		return currency;
	}

	public void setGameTradeNo(String gameTradeNo) {
		this.gameTradeNo = gameTradeNo;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	
}
