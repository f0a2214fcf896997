/*
 * Declares nothing beyond an empty constructor over ResultInfo.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 账户余额查询
 */
public class ReletPrepayAmt extends ResultInfo {
		
	public ReletPrepayAmt(){}
}
