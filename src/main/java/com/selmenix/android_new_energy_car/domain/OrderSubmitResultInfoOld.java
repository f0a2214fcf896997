/*
 * Extends ResultInfo with two strings, appNo and existsUndoAppFlag. The one-argument constructor
 * sets only appNo, so the flag stays null until its setter runs, and toString prints both values.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 订单提交结果实体（旧版）
 */
public class OrderSubmitResultInfoOld extends ResultInfo {

    private String appNo;

    public String getExistsUndoAppFlag() {
		return existsUndoAppFlag;
	}

	public void setExistsUndoAppFlag(String existsUndoAppFlag) {
		this.existsUndoAppFlag = existsUndoAppFlag;
	}
    
	private String existsUndoAppFlag;
    
    public OrderSubmitResultInfoOld() {
	}

	public OrderSubmitResultInfoOld(String appNo) {
		super();
		this.appNo = appNo;
	}

	public String getAppNo() {
		return appNo;
	}

	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}

	@Override
	public String toString() {
		return "OrderSubmitResultInfo [appNo=" + appNo+ ", existsUndoAppFlag=" + existsUndoAppFlag+ "]";
	}
}
