/*
 * Response holder pairing a total already deducted with the list of RecordInfo entries. Both
 * values are stored and returned exactly as given, and toString prints each list element through
 * that element's own toString.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 充值记录返回
 */
public class RecordResultInfo extends ResultInfo {
	private String totalFee;//已扣款金额
	private List<RecordInfo> queryList;
	
	public RecordResultInfo(){}
	public RecordResultInfo(String totalFee, List<RecordInfo> queryList){
		this.totalFee = totalFee;
		this.queryList = queryList;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public List<RecordInfo> getQueryList() {
		return queryList;
	}
	
	public void setQueryList(List<RecordInfo> queryList) {
		this.queryList = queryList;
	}
	@Override
	public String toString() {
		return "RecordResultInfo [totalFee=" + totalFee + ", queryList=" + queryList + "]";
	}
}
