/*
 * Carries a points account response on top of ResultInfo: a mobile number, a transaction creation
 * time, a points total as text and a list of Point entries, with plain accessors and no checks.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

public class AccountPoint extends ResultInfo {

	private String mobile;
	private String transactionCreateTime;
	private String points;
	/**
	 * Stays null until setQueryList is called. The setter stores the caller's list reference, so
	 * changes made through that list show up here too.
	 */
	private List<Point> queryList;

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

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public List<Point> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<Point> queryList) {
		this.queryList = queryList;
	}

	@Override
	public String toString() {
		return "AccountPoint [mobile=" + mobile + ", transactionCreateTime="
				+ transactionCreateTime + ", points=" + points + ", queryList="
				+ queryList + "]";
	}

}
