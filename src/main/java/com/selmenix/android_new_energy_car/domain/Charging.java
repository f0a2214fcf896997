/*
 * One prepaid charging line: the settled quantity, billing type and priced amount, all as strings.
 * The getter gettSettlePq keeps the field's lower-case t prefix in its name.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 充电量预付信息
 */
public class Charging implements Serializable {

	private static final long serialVersionUID = 1L;

	// 结算电量
	private String tSettlePq;
	// 计费类型
	private String billingType;
	// 计价金额
	private String pricingAmt;

	public String gettSettlePq() {
		return tSettlePq;
	}

	public String getBillingType() {
		return billingType;
	}

	public String getPricingAmt() {
		return pricingAmt;
	}
}
