/*
 * Represents one asset amount: a type code, its display name and the amount, all strings. It
 * extends no other class and is not Serializable. It offers an all-fields constructor and an empty
 * one for filling through setters.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 资产实体类
 */
public class Bal {
	
	private String amtTypeCode;//  金额类型		string
	private String amtTypeName;//  金额类型名称		string
	/**
	 * Kept as text, so an amount must be parsed before any arithmetic. Null or non-numeric text
	 * makes the parse throw.
	 */
	private String amt;//  金额		string
	public String getAmtTypeCode() {
		return amtTypeCode;
	}
	public void setAmtTypeCode(String amtTypeCode) {
		this.amtTypeCode = amtTypeCode;
	}
	public String getAmtTypeName() {
		return amtTypeName;
	}
	public void setAmtTypeName(String amtTypeName) {
		this.amtTypeName = amtTypeName;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	
	
	
	public Bal(String amtTypeCode, String amtTypeName, String amt) {
		super();
		this.amtTypeCode = amtTypeCode;
		this.amtTypeName = amtTypeName;
		this.amt = amt;
	}
	
	@Override
	public String toString() {
		return "Bal [amtTypeCode=" + amtTypeCode + ", amtTypeName="
				+ amtTypeName + ", amt=" + amt + "]";
	}
	public Bal() {
		super();
	}
	
	
	
	
	
	
	
}
