/*
 * Pairs a crwMode code with a rentAmt amount, both strings, as one price record. It is
 * Serializable with a fixed serialVersionUID, so instances can be written and read back with Java
 * serialization.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

public class AutoCarPriceRecordInfo implements Serializable {
	public static final String SER_KEY = "AutoCarPriceRecordInfo";
	private static final long serialVersionUID = -8927027644340529653L;
	private String crwMode;
	private String rentAmt;
	
	/**
	 * Leaves both fields null for filling through setters.
	 */
	public AutoCarPriceRecordInfo() {
		
	}
	
	
	public AutoCarPriceRecordInfo(String crwMode, String rentAmt) {
		super();
		this.crwMode = crwMode;
		this.rentAmt = rentAmt;
	}


	public String getCrwMode() {
		return crwMode;
	}
	public void setCrwMode(String crwMode) {
		this.crwMode = crwMode;
	}
	public String getRentAmt() {
		return rentAmt;
	}
	public void setRentAmt(String rentAmt) {
		this.rentAmt = rentAmt;
	}
	@Override
	public String toString() {
		return "AutoCarPriceRecordInfo [crwMode=" + crwMode + ", rentAmt="
				+ rentAmt + "]";
	}
	
	
	
}
