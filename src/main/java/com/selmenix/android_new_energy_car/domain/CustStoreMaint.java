/*
 * Holds the four values that change a user's saved-station list, each with a getter and a setter,
 * on top of ResultInfo's reply code. storeType and maintFlag take the codes noted at their fields.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 收藏站点维护
 */
public class CustStoreMaint extends ResultInfo {

	// 手机号
	private String mobile;
	// 收藏类型（01：租赁点；02：充电站）
	private String storeType;
	// 收藏站点编号
	private String storeNo;
	// 维护标识（1：收藏；0：取消）
	private String maintFlag;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getStoreNo() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getMaintFlag() {
		return maintFlag;
	}

	public void setMaintFlag(String maintFlag) {
		this.maintFlag = maintFlag;
	}
}
