/*
 * Charging order for a fixed circle, extending ResultInfo with read-only values. It names the
 * circle by colonyNo plus a joinFlag. It also keeps the circle's begin and end times, the order
 * time, the charging mode, licence number and tariff type, and the planned quantity, duration and
 * amount. The prepay result is the prepaid total with Charging prepay lines and ChargeDet fee
 * details. Compared with DIYColonyOrder, it has no circle name, address, city, county or position.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 固定圈充电订单
 */
public class FixedColonyOrder extends ResultInfo {

	// 手机号
	private String mobile;
	// 订单类型
	private String orderType;
	// 订单模式
	private String orderMode;
	// 加入标识
	private String joinFlag;
	// 圈子编号
	private String colonyNo;
	// 圈子开始时间
	private String colonyBgnTime;
	// 圈子结束时间
	private String colonyEndTime;
	// 下单时间
	private String orderTime;
	// 充电方式
	private String elecMode;
	// 车牌号
	private String licenseNo;
	// 计费类型
	private String tariffType;
	// 计划充电量
	private String planChargingPq;
	// 计划充电时长
	private String planChargingTimes;
	// 计划充电金额
	private String planChargingAmt;
	// 预付金额
	private String prepayTBal;
	// 预付列表
	private List<Charging> prcChargeList;
	// 费用明细
	private List<ChargeDet> prcChargeDetList;
	// 紧急标识
	private String imerengecyFlag;

	public String getMobile() {
		return mobile;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderMode() {
		return orderMode;
	}

	/**
	 * joinFlag is plain text; this class defines no values for it.
	 */
	public String getJoinFlag() {
		return joinFlag;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public String getColonyBgnTime() {
		return colonyBgnTime;
	}

	public String getColonyEndTime() {
		return colonyEndTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getElecMode() {
		return elecMode;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public String getTariffType() {
		return tariffType;
	}

	public String getPlanChargingPq() {
		return planChargingPq;
	}

	public String getPlanChargingTimes() {
		return planChargingTimes;
	}

	public String getPlanChargingAmt() {
		return planChargingAmt;
	}

	public String getPrepayTBal() {
		return prepayTBal;
	}

	/**
	 * Both lists are returned as stored, so changes made through them alter this order.
	 */
	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}

	public String getImerengecyFlag() {
		return imerengecyFlag;
	}
}
