/*
 * Description of a free-form circle: its type, name, address, city, county and position. Latitude
 * and longitude are strings here, unlike DotInfo and DotDetailResultInfo, which hold them as
 * Double, so they must be parsed before any numeric use.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 自由圈
 */
public class DIYColony extends ResultInfo {

	// 圈子类型
	private String colonyType;
	// 圈子地址
	private String colonyAddr;
	// 圈子名称
	private String colonyName;
	// 城市
	private String city;
	// 区县
	private String county;
	// 纬度
	private String rtLat;
	// 经度
	private String rtLon;

	public String getColonyType() {
		return colonyType;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public String getColonyName() {
		return colonyName;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getRtLat() {
		return rtLat;
	}

	public String getRtLon() {
		return rtLon;
	}
}
