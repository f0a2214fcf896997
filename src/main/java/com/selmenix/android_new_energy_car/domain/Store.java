/*
 * Saved-station entry holding only its read-only station number.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 收藏站点
 */
public class Store {

	// 站点编号
	private String colonyNo;

	public String getColonyNo() {
		return colonyNo;
	}
}
