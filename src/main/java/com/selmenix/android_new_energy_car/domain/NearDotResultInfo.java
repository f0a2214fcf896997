/*
 * Nearby-station reply grouped by county; each CountyInfo holds its own DotInfo list.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 附近站点查询结果（按区县分组）
 */
public class NearDotResultInfo extends ResultInfo {

	// 区县列表
	private List<CountyInfo> queryCountyList;

	public List<CountyInfo> getQueryCountyList() {
		return queryCountyList;
	}
}
