/*
 * Reply holding a total fee as text and a list of SpendRecordInfo entries under the queryList
 * name, on top of the ResultInfo header.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

public class SpendRecordResutlInfo extends ResultInfo {
	//总金额
	private String totalFee;
	//消费记录
	private List<SpendRecordInfo> queryList;
	
	public SpendRecordResutlInfo() {
		
	}
	
	/**
	 * Sets only the fee and the list, storing the list reference as given; the header stays at its
	 * defaults.
	 */
	public SpendRecordResutlInfo(String totalFee,List<SpendRecordInfo> queryList){
		this.totalFee    = totalFee;
		this.queryList   = queryList;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public List<SpendRecordInfo> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<SpendRecordInfo> queryList) {
		this.queryList = queryList;
	}

	@Override
	public String toString() {
		// Prints only the fee and list, not the inherited header values.
		return "SpendRecordResutlInfo [totalFee=" + totalFee + ", queryList="
				+ queryList + "]";
	}

}
