/*
 * Carries one payment order's number, creation time, pay status and channel, each as a code plus a
 * display name, on top of the ResultInfo reply header. All values are Strings, and the class can
 * be passed around as a Serializable.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * ResultInfo is not Serializable, so on deserialization its no-argument constructor runs, and
 * rtnFlag, rtnMsg, returnCode, returnMsg and the success state come back at their defaults rather
 * than the sent values.
 */
public class TakeMoneyResultInfo extends ResultInfo implements Serializable {

	/**
	 * Changing this id makes instances serialized before the change fail to deserialize;
	 * TakeMoneyResultInfo2 uses the same number, which is allowed because ids are per class.
	 */
	private static final long serialVersionUID = 8215272259870271038L;
	
	/**
	 * TakeMoneyResultInfo2 declares the same text, so a store keyed only by this string cannot
	 * hold one of each.
	 */
	public static final String SER_KEY="TakeMoneyResultInfo";
	//订单编号
	private String orderNo;
	//订单创建时间 
	private String transactionCreateTime;
	//支付状态
	private String payStatus;
	//支付状态名称
	private String payStatusName;
	//支付渠道
	private String transactionChannel;
	//  支付渠道描述
	private String transactionChannelName;
	
	public TakeMoneyResultInfo(){
		
	}
	
    /**
     * Sets only the six order fields; the inherited header stays at its defaults, so isSuccess()
     * returns false until initReturnHead runs on the instance.
     */
    public TakeMoneyResultInfo(String orderNo,
                               String transactionCreateTime,
                               String payStatus,
                               String payStatusName,
                               String transactionChannel,
                               String transactionChannelName){
		this.orderNo                = orderNo;
		this.transactionCreateTime  = transactionCreateTime;
		this.payStatus              = payStatus;
		this.payStatusName          = payStatusName;
		this.transactionChannel     = transactionChannel;
		this.transactionChannelName = transactionChannelName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}

	public void setTransactionCreateTime(String transactionCreateTime) {
		this.transactionCreateTime = transactionCreateTime;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayStatusName() {
		return payStatusName;
	}

	public void setPayStatusName(String payStatusName) {
		this.payStatusName = payStatusName;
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

	@Override
	public String toString() {
		// Lists only the six order fields; none of the ResultInfo header values are printed.
		return "TakeMoneyResultInfo [orderNo=" + orderNo
				+ ", transactionCreateTime=" + transactionCreateTime
				+ ", payStatus=" + payStatus + ", payStatusName="
				+ payStatusName + ", transactionChannel=" + transactionChannel
				+ ", transactionChannelName=" + transactionChannelName + "]";
	}
	
}
