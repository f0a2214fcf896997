/*
 * Carries a charge-status update for one APP serial number, adding a phone number, the status, the
 * business time and the settled amount to what ResultInfo holds; all values are strings with plain
 * accessors.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 更新停充状态
 */
public class UpdateChargeStatusInfo extends ResultInfo {

	private String 		mobile;                 //手机号
    private String 		appNo;                  //APP流水号
    private String 		chargeStatus;           //充电状态

    private String      dataTime;               // 业务发生时间(当前时间，YYYYMMddHHmmss格式)
    private String      settleBal;              // 充电结束时所用金额(保留两位小数)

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
	public void setChargeStatus(String chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	/**
	 * Prints only appNo and chargeStatus; mobile, dataTime and settleBal are left out of the text.
	 */
	@Override
	public String toString() {
		return "UpdateChargeStatusInfo [appNo=" + appNo + ", chargeStatus="
				+ chargeStatus + "]";
	}
	/**
	 * Sets just the serial number and status; mobile, dataTime and settleBal stay null until their
	 * setters run.
	 */
	public UpdateChargeStatusInfo(String appNo, String chargeStatus) {
		this.appNo = appNo;
		this.chargeStatus = chargeStatus;
	}

	public UpdateChargeStatusInfo(){
    }

    public String getDataTime() {
        return dataTime;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getSettleBal() {
        return settleBal;
    }

    public void setSettleBal(String settleBal) {
        this.settleBal = settleBal;
    }
}
