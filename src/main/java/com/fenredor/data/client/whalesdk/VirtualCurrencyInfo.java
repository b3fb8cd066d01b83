/*
 * Holds a virtual currency type and two doubles, the amount of this change and the running total,
 * on top of BaseInfo through plain accessors.
 */
package com.fenredor.data.client.whalesdk;

public class VirtualCurrencyInfo extends BaseInfo{
	/**
	 * 虚拟货币种类 字符串，该货币的描述
	 */
	private String virtualCurrencyType;
	
	/**
	 * 本次获取的该虚拟货币数量 数值
	 */
	private double amount;
	
	/**
	 * 当前的虚拟货币累计，由游戏传入 数值
	 */
	private double virtualCurrencyTotal;

	public double getAmount() {
		return amount;
	}

	public double getVirtualCurrencyTotal() {
		return virtualCurrencyTotal;
	}

	public String getVirtualCurrencyType() {
		return virtualCurrencyType;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setVirtualCurrencyTotal(double virtualCurrencyTotal) {
		this.virtualCurrencyTotal = virtualCurrencyTotal;
	}

	public void setVirtualCurrencyType(String virtualCurrencyType) {
		this.virtualCurrencyType = virtualCurrencyType;
	}
	/**
	 * Fluent form of setAmount that returns this, so new VirtualCurrencyInfo().amount(5.0) sets
	 * 5.0 and can be chained. No other field has a method like this.
	 */
	public VirtualCurrencyInfo amount( double amount ){
		this.setAmount( amount );
		return this;
	}
}
