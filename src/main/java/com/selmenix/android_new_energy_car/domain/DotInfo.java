/*
 * One station as shown in nearby lists: its number, name, address, Double position, station and
 * circle type codes, distance and phone. It is Serializable with a fixed serialVersionUID. length
 * is the only field with a setter, so the distance can be changed after the object is built.
 * NearDotAdapter appends "km" to the distance and shows nothing when it is empty.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 站点信息
 */
public class DotInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 站点编号
	private String colonyNo;
	// 站点名称
	private String colonyName;
	// 站点地址
	private String colonyAddr;
	// 纬度
	private Double rtLat;
	// 经度
	private Double rtLon;
	// 站点类型（01：租赁点；02：充电站；03：集群）
	private String stationType;
	// 集群类型（01：固定集群）
	private String colonyType;
	// 距离（km）
	private String length;
	// 联系电话
	private String rtTel;

	public String getColonyNo() {
		return colonyNo;
	}

	public String getColonyName() {
		return colonyName;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public String getStationType() {
		return stationType;
	}

	public String getColonyType() {
		return colonyType;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getRtTel() {
		return rtTel;
	}
}
