/*
 * City search by name: cityName has a setter and is read by QryService.citySearch, and querylist
 * holds the matching CityInfo entries.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 城市查询
 */
public class City extends ResultInfo {

	// 城市名称
	private String cityName;
	// 查询到的城市列表
	private List<CityInfo> querycitylist;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<CityInfo> getQuerycitylist() {
		return querycitylist;
	}
}
