/*
 * Plain holder for one money movement line: serial number, operator name, fee channel code and
 * display name, amount, in/out type code and name, transaction time and application number. It has
 * no parsing of its own and no base class, so whatever builds it must call the setters, and every
 * value, the amount and time included, is kept as the text it was given.
 */
package com.selmenix.android_new_energy_car.domain;

public class Record {
	private String listNo;//流水号
	private String operateName;//姓名
	private String transactionChannel;//费用渠道
	private String transactionChannelName;//费用渠道名称
	/**
	 * The amount stays a String, so callers that add or compare amounts must parse it themselves;
	 * any field never set reads back as null.
	 */
	private String inExpAmount;//操作金额
	private String inExpType;//出入金类型
	private String inExpTypeName;//出入金类型名称
	private String transactionCreateTime;//交易时间
	private String appNo;// 申请单号
	
	public String getListNo() {
		return listNo;
	}
	public void setListNo(String listNo) {
		this.listNo = listNo;
	}
	public String getOperateName() {
		return operateName;
	}
	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}
	public String getTransactionChannel() {
		return transactionChannel;
	}
	public void setTransactionChannel(String transactionChannel) {
		this.transactionChannel = transactionChannel;
	}
	public String getTransactionChannelName() {
		return transactionChannelName;
	}
	public void setTransactionChannelName(String transactionChannelName) {
		this.transactionChannelName = transactionChannelName;
	}
	public String getInExpAmount() {
		return inExpAmount;
	}
	public void setInExpAmount(String inExpAmount) {
		this.inExpAmount = inExpAmount;
	}
	public String getInExpType() {
		return inExpType;
	}
	public void setInExpType(String inExpType) {
		this.inExpType = inExpType;
	}
	public String getInExpTypeName() {
		return inExpTypeName;
	}
	public void setInExpTypeName(String inExpTypeName) {
		this.inExpTypeName = inExpTypeName;
	}
	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}
	public void setTransactionCreateTime(String transactionCreateTime) {
		this.transactionCreateTime = transactionCreateTime;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

}
