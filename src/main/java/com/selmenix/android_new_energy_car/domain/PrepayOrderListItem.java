/*
 * One payment item, a currency type and an amount, with setters only, so code here can write it
 * but not read it back.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 预支付项
 */
public class PrepayOrderListItem {

	// 币种类型
	private String currencyType;
	// 支付金额
	private String payAmount;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}
}
