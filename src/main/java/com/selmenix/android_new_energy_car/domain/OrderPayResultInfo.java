/*
 * Extends ResultInfo with one int, existsFlag, which is set through the one-argument constructor
 * or its setter and printed by toString; if left unset it is 0.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 订单支付结果实体
 */
public class OrderPayResultInfo extends ResultInfo {

    private int existsFlag;

    public OrderPayResultInfo() {
	}
	public OrderPayResultInfo(int existsFlag) {
		super();
		this.existsFlag = existsFlag;
	}

	public int getExistsFlag() {
		return existsFlag;
	}

	public void setExistsFlag(int existsFlag) {
		this.existsFlag = existsFlag;
	}

	@Override
    public String toString() {
        return "OrderPayResultInfo [existsFlag=" + existsFlag + "]";
    }

}
