/*
 * One row of up to three text columns for list display.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 列表显示的一行（最多三列）
 */
public class TimeListInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 第一列
	private String item01;
	// 第二列
	private String item02;
	// 第三列
	private String item03 = "";

	public TimeListInfo() {
	}

	/**
	 * item03 starts as "" and has no setter, so rows built here leave the third column empty; only
	 * the first two columns can be filled.
	 */
	public TimeListInfo(String item01, String item02) {
		this.item01 = item01;
		this.item02 = item02;
	}

	public String getItem01() {
		return item01;
	}

	public void setItem01(String item01) {
		this.item01 = item01;
	}

	public String getItem02() {
		return item02;
	}

	public void setItem02(String item02) {
		this.item02 = item02;
	}

	public String getItem03() {
		return item03;
	}
}
