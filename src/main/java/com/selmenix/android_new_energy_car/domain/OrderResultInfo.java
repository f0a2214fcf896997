/*
 * Extends ResultInfo with a list of OrderInfo entries; the list reference is stored and returned
 * as given, is null unless set, and is the only value toString prints.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 订单列表查询结果实体
 */
public class OrderResultInfo extends ResultInfo {

    private List<OrderInfo> queryList;

    public OrderResultInfo() {
	}
	public OrderResultInfo(List<OrderInfo> queryList) {
		super();
		this.queryList = queryList;
	}

	public List<OrderInfo> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<OrderInfo> queryList) {
		this.queryList = queryList;
	}

	@Override
    public String toString() {
        return "OrderResultInfo [queryList=" + queryList + "]";
    }

}
