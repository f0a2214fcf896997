/*
 * Renewal prepay reply that adds to ReletPrepayAmt the prepaid total, the Charging value-added
 * service lines and the ChargeDet settlement details, all read-only.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 续租预付金额查询结果
 */
public class PrePayResultInfo extends ReletPrepayAmt {

	// 预付金额
	private String prepayTBal;
	// 车辆增值服务清单
	private List<Charging> prcChargeList;
	// 结算明细清单
	private List<ChargeDet> prcChargeDetList;

	public String getPrepayTBal() {
		return prepayTBal;
	}

	public List<Charging> getPrcChargeList() {
		return prcChargeList;
	}

	public List<ChargeDet> getPrcChargeDetList() {
		return prcChargeDetList;
	}
}
