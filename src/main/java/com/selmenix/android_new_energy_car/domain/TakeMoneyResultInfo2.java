/*
 * Carries a withdrawal application on top of the ResultInfo reply header: its date, status, number
 * and amount, phone numbers, receiving bank, account name, card number and a pay password. Every
 * value is a String behind plain accessors. No constructor is declared, so an instance starts with
 * all these fields null.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * As with TakeMoneyResultInfo, the ResultInfo header is not carried through serialization, because
 * that superclass is not Serializable.
 */
public class TakeMoneyResultInfo2 extends ResultInfo implements Serializable {

	/**
	 * Same number as TakeMoneyResultInfo; the id is checked per class, so the two do not clash.
	 */
	private static final long serialVersionUID = 8215272259870271038L;
	
	/**
	 * Holds TakeMoneyResultInfo's name, not this class's, and equals that class's SER_KEY.
	 */
	public static final String SER_KEY="TakeMoneyResultInfo";

	//提现申请日期
	private String appDate;
	//申请状态
	private String appStatus;
	
	//支付密码
	private String payPassword;

	//银行名称
	private String receivablesBankName;

	//申请提现编号
	private String appNo;
	//手机号码
	private String mobile;
	//申提金额
	private String appAmount;
	
	//账号开户银行
	private String receivablesBank;
	
	//收款户名
	private String receivablesName;
	//联系方式
	private String contactPhone;
	//收款银行卡号
	private String receivablesCardNo;
	
	/**
	 * No toString is overridden here, so printing an instance uses ResultInfo's, which shows only
	 * returnCode and returnMsg.
	 */
	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public String getReceivablesBankName() {
		return receivablesBankName;
	}

	public void setReceivablesBankName(String receivablesBankName) {
		this.receivablesBankName = receivablesBankName;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAppAmount() {
		return appAmount;
	}

	public void setAppAmount(String appAmount) {
		this.appAmount = appAmount;
	}

	public String getReceivablesBank() {
		return receivablesBank;
	}

	public void setReceivablesBank(String receivablesBank) {
		this.receivablesBank = receivablesBank;
	}

	public String getReceivablesName() {
		return receivablesName;
	}

	public void setReceivablesName(String receivablesName) {
		this.receivablesName = receivablesName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getReceivablesCardNo() {
		return receivablesCardNo;
	}

	public void setReceivablesCardNo(String receivablesCardNo) {
		this.receivablesCardNo = receivablesCardNo;
	}
	
}
