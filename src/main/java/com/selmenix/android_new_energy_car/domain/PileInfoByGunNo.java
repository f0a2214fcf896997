/*
 * Gun details looked up by gun number: everything in PileInfo plus the city, county and station
 * number, the service-fee Tariff list and the time-band ChargeAmt price list.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 根据枪编号查询的充电桩信息
 */
public class PileInfoByGunNo extends PileInfo {

	// 城市
	private String city;
	// 区县
	private String county;
	// 充电站编号
	private String stationNo;
	// 服务费列表
	private List<Tariff> attachlist;
	// 分时电价列表
	private List<ChargeAmt> periodslist;

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getStationNo() {
		return stationNo;
	}

	public List<Tariff> getAttachlist() {
		return attachlist;
	}

	public List<ChargeAmt> getPeriodslist() {
		return periodslist;
	}
}
