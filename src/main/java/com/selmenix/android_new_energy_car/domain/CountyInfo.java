/*
 * One county group in a nearby-station reply, holding its code, its name and the DotInfo stations
 * found in it.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 区县及其站点
 */
public class CountyInfo {

	// 区县编码
	private String county;
	// 区县名称
	private String countyName;
	// 区县下的站点
	private List<DotInfo> queryList;

	public String getCounty() {
		return county;
	}

	public String getCountyName() {
		return countyName;
	}

	public List<DotInfo> getQueryList() {
		return queryList;
	}
}
