/*
 * Detail reply for one station. It holds the name, address and position as Double, the overall
 * score, the number of reviewers and the ScoreInfo review list, which is imported from the adapter
 * package. sumEvaScore is a primitive double, so an unset score reads as 0.0, while unset rtLat or
 * rtLon read as null.
 */
package com.selmenix.android_new_energy_car.domain;

import com.selmenix.android_new_energy_car.adapter.ScoreInfo;

import java.util.List;

/**
 * 网点详情
 */
public class DotDetailResultInfo extends ResultInfo {

	// 网点名称
	private String colonyName;
	// 纬度
	private Double rtLat;
	// 经度
	private Double rtLon;
	// 网点地址
	private String colonyAddr;
	// 综合评分
	private double sumEvaScore;
	// 评价人数
	private String evaNumber;
	// 评价列表
	private List<ScoreInfo> queryList3;

	public String getColonyName() {
		return colonyName;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public double getSumEvaScore() {
		return sumEvaScore;
	}

	public String getEvaNumber() {
		return evaNumber;
	}

	public List<ScoreInfo> getQueryList3() {
		return queryList3;
	}
}
