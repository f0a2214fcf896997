/*
 * Immutable pair of a bank's name and code, both fixed by the constructor and exposed only through
 * getters.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 银行信息
 */
public class Bank {

	// 银行名称
	private String bankName;
	// 银行编码
	private String bankCode;

	public Bank(String bankName, String bankCode) {
		this.bankName = bankName;
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}
}
