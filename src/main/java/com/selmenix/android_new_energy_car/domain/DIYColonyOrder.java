/*
 * Charging order for a free-form circle, extending ResultInfo with read-only values. It joins
 * three groups. The first is the order itself: mobile, type, mode, order time, charging mode,
 * licence number, tariff type and the planned quantity, duration and amount. The second is the
 * circle: its type, begin and end times, a flag for whether its time exists, and its name,
 * address, city, county and position. The third is the prepay result: the prepaid total with
 * ChargeDet fee details and Charging prepay lines. Unlike FixedColonyOrder, it identifies the
 * circle by name, address and position rather than by colonyNo.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 自由圈充电订单
 */
public class DIYColonyOrder extends ResultInfo {

	// 手机号
	private String mobile;
	// 订单类型
	private String orderType;
	// 订单模式
	private String orderMode;
	// 圈子类型
	private String colonyType;
	// 圈子开始时间
	private String colonyBgnTime;
	// 圈子结束时间
	private String colonyEndTime;
	// 下单时间
	private String orderTime;
	// 圈子时间是否存在
	private String colonyTimeExistsFlag;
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
	// 费用明细
	private List<ChargeDet> prcChargeDetList;
	// 预付列表
	private List<Charging> prcChargeList;
	// 紧急标识
	private String imerengecyFlag;
	// 城市
	private String city;
	// 区县
	private String county;
	// 经度
	private String rtLon;
	// 纬度
	private String rtLat;
	// 圈子名称
	private String colonyName;
	// 圈子地址
	private String colonyAddr;

	public String getMobile() {
		return mobile;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderMode() {
		return orderMode;
	}

	public String getColonyType() {
		return colonyType;
	}

	/**
	 * Begin and end times are plain strings; no format, and no order between them, is checked
	 * here.
	 */
	public String getColonyBgnTime() {
		return colonyBgnTime;
	}

	public String getColonyEndTime() {
		return colonyEndTime;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getColonyTimeExistsFlag() {
		return colonyTimeExistsFlag;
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

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public String getImerengecyFlag() {
		return imerengecyFlag;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	/**
	 * Longitude comes before latitude here, the reverse of DIYColony; both are strings.
	 */
	public String getRtLon() {
		return rtLon;
	}

	public String getRtLat() {
		return rtLat;
	}

	public String getColonyName() {
		return colonyName;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}
}
