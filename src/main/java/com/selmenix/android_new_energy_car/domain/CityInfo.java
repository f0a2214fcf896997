/*
 * One city in a search reply: its area code and area name, both read-only.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 城市信息
 */
public class CityInfo {

	// 城市编码
	private String areaCode;
	// 城市名称
	private String areaName;

	public String getAreaCode() {
		return areaCode;
	}

	public String getAreaName() {
		return areaName;
	}
}
