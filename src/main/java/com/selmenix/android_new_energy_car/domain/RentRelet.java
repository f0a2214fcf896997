/*
 * Response holder for a renewal price query: order number, renewal pre-authorisation time, total
 * prepaid amount in yuan, and two lists of Charging and ChargeDet entries. Fields are only read
 * and written through accessors, and nothing is computed here.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 续租价格查询返回
 */
public class RentRelet extends ResultInfo {
	private String appNo;// 订单编号
	private String reletPrtrcTime; // 续租预授权时间
	private String prepayTBal;  //预缴总金额（元）
	
	private List<Charging> prcChargeList;
	private List<ChargeDet> prcChargeDetList;
	
	public String getPrepayTBal() {
		return prepayTBal;
	}

	public void setPrepayTBal(String prepayTBal) {
		this.prepayTBal = prepayTBal;
	}

	public String getAppNo() {
		return appNo;
	}
	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getReletPrtrcTime() {
		return reletPrtrcTime;
	}

	public void setReletPrtrcTime(String reletPrtrcTime) {
		this.reletPrtrcTime = reletPrtrcTime;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}
	public void setPrcChargeList(List<Charging> prcChargeList) {
		this.prcChargeList = prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}
	public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
		this.prcChargeDetList = prcChargeDetList;
	}

	
	
	/**
	 * Prints the order number, the time and both lists, each list through its elements' toString;
	 * prepayTBal is not part of the output.
	 */
	@Override
	public String toString() {
		return "RentRelet [appNo=" + appNo + ", reletPrtrcTime=" + reletPrtrcTime + ", prcChargeList=" + prcChargeList
				+ ", prcChargeDetList=" + prcChargeDetList + "]";
	}
	
}
