/*
 * One time-of-day electricity price band: a begin time, an end time and a price, all kept as
 * strings. It implements Serializable with a fixed serialVersionUID of 1.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 电费时段价格
 */
public class ChargeAmt implements Serializable {

	private static final long serialVersionUID = 1L;

	// 开始时间
	private String beginTime;
	// 结束时间
	private String endTime;
	// 电价
	private String price;

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getPrice() {
		return price;
	}
}
