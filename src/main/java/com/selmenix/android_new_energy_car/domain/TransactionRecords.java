/*
 * Reply holding a phone number, a query time and a list of Record entries under the queryList name
 * shared with the other reply classes, on top of the ResultInfo header; it only stores what its
 * setters are given.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 定义交易记录信息
 * 
 */
public class TransactionRecords extends ResultInfo {
	// 手机号码
	private String mobile;

	// 交易信息
	private List<Record> queryList;

	// 查询时间
	private String transactionCreateTime;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTransactionCreateTime() {
		return transactionCreateTime;
	}

	public void setTransactionCreateTime(String transactionCreateTime) {
		this.transactionCreateTime = transactionCreateTime;
	}

	public List<Record> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<Record> queryList) {
		this.queryList = queryList;
	}
}
