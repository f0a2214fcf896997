/*
 * One charging gun of a pile. It holds the pile and gun numbers, gun and display names, charging
 * mode, status code and name, and voltage, power and maximum current, all as strings. gunNo is the
 * only field with a setter, so a gun number can be put on an otherwise read-only object.
 * PileInfoByGunNo extends this class with location and price lists.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 充电桩（枪）信息
 */
public class PileInfo extends ResultInfo {

	// 充电桩编号
	private String pileNo;
	// 充电枪编号
	private String gunNo;
	// 充电枪名称
	private String gunName;
	// 显示名称
	private String displayName;
	// 充电方式（01：快充）
	private String elecMode;
	// 充电枪状态（02：空闲）
	private String gunStatus;
	// 充电枪状态名称
	private String gunStatusName;
	// 电压
	private String chargeVolt;
	// 功率
	private String powerRating;
	// 最大电流
	private String maxCurrent;

	public String getPileNo() {
		return pileNo;
	}

	public String getGunNo() {
		return gunNo;
	}

	public void setGunNo(String gunNo) {
		this.gunNo = gunNo;
	}

	public String getGunName() {
		return gunName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getElecMode() {
		return elecMode;
	}

	public String getGunStatus() {
		return gunStatus;
	}

	public String getGunStatusName() {
		return gunStatusName;
	}

	public String getChargeVolt() {
		return chargeVolt;
	}

	public String getPowerRating() {
		return powerRating;
	}

	public String getMaxCurrent() {
		return maxCurrent;
	}
}
