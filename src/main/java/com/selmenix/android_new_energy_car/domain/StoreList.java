/*
 * Reply holding a phone number, a store type and a list of Store entries, on top of the ResultInfo
 * header; it only stores what its setters are given.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 定义站点对象，总的站点信息的容器
 * 
 */
public class StoreList extends ResultInfo {
	// 手机号码
	private String mobile;

	// 站点类型
	private String storeType;

	// 总的站点信息
	private List<Store> queryList;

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

	public List<Store> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<Store> queryList) {
		this.queryList = queryList;
	}
}
