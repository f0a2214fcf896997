/*
 * Reply of the charging prepay-amount query. Besides the location, charging mode, tariff type and
 * planned parameter and quantity, it carries the prepaid total and two lists: fee details as
 * ChargeDet items and prepaid lines as Charging items. Every field has only a getter, and the
 * lists are returned as held, not copied.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 充电预付金额查询
 */
public class ChargingPrepayAmt extends ResultInfo {

	// 城市
	private String city;
	// 区县
	private String county;
	// 充电方式
	private String elecMode;
	// 计费类型
	private String tariffType;
	// 计划充电参数
	private String planChargingPara;
	// 预充电量
	private String planChargingPq;
	// 预付金额
	private String prepayTBal;
	// 充电费用明细
	private List<ChargeDet> prcChargeDetList;
	// 充电量预付列表
	private List<Charging> prcChargeList;

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getElecMode() {
		return elecMode;
	}

	public String getTariffType() {
		return tariffType;
	}

	public String getPlanChargingPara() {
		return planChargingPara;
	}

	public String getPlanChargingPq() {
		return planChargingPq;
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
}
