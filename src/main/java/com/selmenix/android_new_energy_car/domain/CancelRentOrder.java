/*
 * Holds mobile, appNo, orderType, settleBal and rentStatus as strings on top of ResultInfo.
 * Getters and setters store and return values unchanged, so null or empty values pass through.
 */
package com.selmenix.android_new_energy_car.domain;

public class CancelRentOrder extends ResultInfo {

	private String mobile;
	private String appNo;
	private String orderType;
	private String settleBal;
	/**
	 * Status kept as raw text. Compare it with equals rather than ==, since equal strings need not
	 * be the same object.
	 */
	private String rentStatus;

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

	public String getRentStatus() {
		return rentStatus;
	}

	public void setRentStatus(String rentStatus) {
		this.rentStatus = rentStatus;
	}

	@Override
	public String toString() {
		// Shows only these five fields; inherited state is not printed.
		return "CancelRentOrder [mobile=" + mobile + ", appNo=" + appNo
				+ ", orderType=" + orderType + ", settleBal=" + settleBal
				+ ", rentStatus=" + rentStatus + "]";
	}
}
