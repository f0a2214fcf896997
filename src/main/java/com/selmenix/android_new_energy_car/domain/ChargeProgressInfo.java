/*
 * Reply of a charging-progress query for one order, extending ResultInfo. Beyond the order's
 * status and progress, it holds the elapsed and remaining time, the amount and energy charged so
 * far, the voltage, current and power readings, the pile and gun numbers, the start and planned
 * end times and the pile type name. Only mobile and appNo have setters; every other field is
 * read-only. All values are held as text, so a reader must parse any number before using it.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 充电进度信息
 */
public class ChargeProgressInfo extends ResultInfo {

	// 手机号
	private String mobile;
	// 订单号
	private String appNo;
	// 充电状态
	private String chargeStatus;
	// 充电进度
	private String chargeProgress;
	// 已充电时间
	private String alreadyTimes;
	// 预计剩余时间
	private String remainTimes;
	// 已充电费
	private String alreadyAmounts;
	// 已充电量
	private String alreadyElecs;
	// 充电电压
	private String chargeVolt;
	// 充电电流
	private String maxCurrent;
	// 充电功率
	private String powerRating;
	// 桩编号
	private String pileNo;
	// 枪编号
	private String gunNo;
	// 充电开始时间
	private String bgnTime;
	// 预计结束时间
	private String planEndTime;
	// 充电桩类型
	private String pileTypeName;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	public String getChargeStatus() {
		return chargeStatus;
	}

	/**
	 * Progress is returned as the raw string; no unit or range is enforced here.
	 */
	public String getChargeProgress() {
		return chargeProgress;
	}

	public String getAlreadyTimes() {
		return alreadyTimes;
	}

	public String getRemainTimes() {
		return remainTimes;
	}

	public String getAlreadyAmounts() {
		return alreadyAmounts;
	}

	public String getAlreadyElecs() {
		return alreadyElecs;
	}

	public String getChargeVolt() {
		return chargeVolt;
	}

	public String getMaxCurrent() {
		return maxCurrent;
	}

	public String getPowerRating() {
		return powerRating;
	}

	public String getPileNo() {
		return pileNo;
	}

	public String getGunNo() {
		return gunNo;
	}

	public String getBgnTime() {
		return bgnTime;
	}

	public String getPlanEndTime() {
		return planEndTime;
	}

	public String getPileTypeName() {
		return pileTypeName;
	}
}
