/*
 * Order payment from the account balance. mobile, appNo and the list of PrepayOrderListItem
 * payment items are settable, while payPassword and verifyFlag are only read. verifyFlag carries
 * the check result codes noted at its field.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.ArrayList;

/**
 * 订单预支付（账户余额支付）
 */
public class PrepayOrder extends ResultInfo {

	// 手机号
	private String mobile;
	// 订单号
	private String appNo;
	// 支付项列表
	private ArrayList<PrepayOrderListItem> querylist;
	// 支付密码
	private String payPassword;
	// 校验结果（01：通过；04：支付密码错误）
	private String verifyFlag;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public ArrayList<PrepayOrderListItem> getQuerylist() {
		return querylist;
	}

	public void setQuerylist(ArrayList<PrepayOrderListItem> querylist) {
		this.querylist = querylist;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public String getVerifyFlag() {
		return verifyFlag;
	}
}
