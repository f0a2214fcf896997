/*
 * Account top-up, extending ResultInfo. The mobile, channel, amount and order number have setters.
 * The reply's payment data is read-only: orderParams for Alipay and tn for UnionPay.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 充值
 */
public class Recharge extends ResultInfo {

	// 手机号
	private String mobile;
	// 充值渠道（01：支付宝；02：银联；03：微信）
	private String transactionChannel;
	// 充值金额
	private String inExpAmount;
	// 订单号
	private String appNO;
	// 支付宝订单参数
	private String orderParams;
	// 银联交易流水号
	private String tn;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTransactionChannel() {
		return transactionChannel;
	}

	public void setTransactionChannel(String transactionChannel) {
		this.transactionChannel = transactionChannel;
	}

	public String getInExpAmount() {
		return inExpAmount;
	}

	public void setInExpAmount(String inExpAmount) {
		this.inExpAmount = inExpAmount;
	}

	/**
	 * The getter keeps the upper-case O of appNO, unlike appNo in PrepayOrder and
	 * ChargeProgressInfo.
	 */
	public String getAppNO() {
		return appNO;
	}

	public void setAppNO(String appNO) {
		this.appNO = appNO;
	}

	public String getOrderParams() {
		return orderParams;
	}

	public String getTn() {
		return tn;
	}
}
