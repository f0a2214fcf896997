/*
 * Holds mobile, appNo, colonyStatus, orderType and settleBal as strings on top of ResultInfo.
 * Getters and setters store and return values unchanged, so null or empty values are accepted.
 */
package com.selmenix.android_new_energy_car.domain;

public class CancelColonyOrder extends ResultInfo {

	private String mobile;
	private String appNo;
	private String colonyStatus;
	private String orderType;
	/**
	 * Balance kept as text; it must be parsed before any numeric use.
	 */
	private String settleBal;

	@Override
	public String toString() {
		// Lists the five fields declared here but not inherited ones, since super.toString() is
		// not called.
		return "CancelColonyOrder [mobile=" + mobile + ", appNo=" + appNo
				+ ", colonyStatus=" + colonyStatus + ", orderType=" + orderType
				+ ", settleBal=" + settleBal + "]";
	}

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

	public String getColonyStatus() {
		return colonyStatus;
	}

	public void setColonyStatus(String colonyStatus) {
		this.colonyStatus = colonyStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getSettleBal() {
		return settleBal;
	}

	public void setSettleBal(String settleBal) {
		this.settleBal = settleBal;
	}
}
