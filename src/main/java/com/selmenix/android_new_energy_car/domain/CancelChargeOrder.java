/*
 * Holds five string fields (mobile, appNo, chargeStatus, orderType and settleBal) on top of
 * ResultInfo. Getters and setters pass values through unchanged with no validation, so null or
 * empty values are accepted.
 */
package com.selmenix.android_new_energy_car.domain;

public class CancelChargeOrder extends ResultInfo {

	private String mobile;
	private String appNo;
	private String chargeStatus;
	private String orderType;
	/**
	 * Kept as text; parse it before doing arithmetic on the balance.
	 */
	private String settleBal;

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

	public String getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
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

	@Override
	public String toString() {
		// Shows only these five fields; inherited ResultInfo state is not included.
		return "CancelChargeOrder [mobile=" + mobile + ", appNo=" + appNo
				+ ", chargeStatus=" + chargeStatus + ", orderType=" + orderType
				+ ", settleBal=" + settleBal + "]";
	}
}
