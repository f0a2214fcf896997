/*
 * Detail reply for one charging station. It holds the name, address, image attachment number and
 * opening hours, the Double position, city and county, and the free and total counts of fast and
 * slow piles. It also holds the PileInfo list of guns and the time-band price and service-fee
 * lists. All fields are read-only, and the lists are returned as stored.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 充电站详情
 */
public class PileStationDetInfo extends ResultInfo {

	// 充电站名称
	private String stationName;
	// 充电站地址
	private String stationAddr;
	// 充电站图片附件编号
	private String stationImgUrl;
	// 营业时间
	private String busiTime;
	// 纬度
	private Double rtLat;
	// 经度
	private Double rtLon;
	// 城市
	private String city;
	// 区县
	private String county;
	// 空闲快充数
	private String freeFastElecpiles;
	// 快充总数
	private String fastElecpiles;
	// 空闲慢充数
	private String freeSlowElecpiles;
	// 慢充总数
	private String slowElecpiles;
	// 充电桩（枪）列表
	private List<PileInfo> queryList;
	// 分时电价列表
	private List<ChargeAmt> periodslist;
	// 服务费列表
	private List<Tariff> attachlist;

	public String getStationName() {
		return stationName;
	}

	public String getStationAddr() {
		return stationAddr;
	}

	public String getStationImgUrl() {
		return stationImgUrl;
	}

	public String getBusiTime() {
		return busiTime;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	/**
	 * The free and total counts are strings; a ratio such as 2 free of 6 fast needs both parsed
	 * first.
	 */
	public String getFreeFastElecpiles() {
		return freeFastElecpiles;
	}

	public String getFastElecpiles() {
		return fastElecpiles;
	}

	public String getFreeSlowElecpiles() {
		return freeSlowElecpiles;
	}

	public String getSlowElecpiles() {
		return slowElecpiles;
	}

	public List<PileInfo> getQueryList() {
		return queryList;
	}

	public List<ChargeAmt> getPeriodslist() {
		return periodslist;
	}

	public List<Tariff> getAttachlist() {
		return attachlist;
	}
}
