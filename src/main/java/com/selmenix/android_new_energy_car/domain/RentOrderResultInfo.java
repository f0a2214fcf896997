/*
 * Response holder wrapping the list of RentOrderInfo orders. The list is stored and returned as
 * given and stays null after the no-argument constructor until setQueryList is called.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 我的租车订单返回
 */
public class RentOrderResultInfo extends ResultInfo {
	private List<RentOrderInfo> queryList;
	
	public RentOrderResultInfo(){}
	public RentOrderResultInfo(List<RentOrderInfo> queryList){
		this.queryList = queryList;
	}
	public List<RentOrderInfo> getQueryList() {
		return queryList;
	}
	public void setQueryList(List<RentOrderInfo> queryList) {
		this.queryList = queryList;
	}
	@Override
	public String toString() {
		return "RentOrderResultInfo [queryList=" + queryList + "]";
	}
	
}
