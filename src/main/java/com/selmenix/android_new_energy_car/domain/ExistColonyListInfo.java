/*
 * Reply describing an existing circle: its number, order time and start and end times, all
 * strings, on top of ResultInfo's return code.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 现存圈子列表查询
 */
public class ExistColonyListInfo extends ResultInfo {

	// 圈子编号
	private String colonyNo;
	// 下单时间
	private String orderTime;
	// 开始时间
	private String startTime;
	// 结束时间
	private String endTime;

	public String getColonyNo() {
		return colonyNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
