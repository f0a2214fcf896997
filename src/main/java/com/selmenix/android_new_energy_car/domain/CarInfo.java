/*
 * Holds a vehicle's licenseNo and custCarId as strings on top of BaseVO. One constructor sets
 * both; the other leaves them null for filling through setters.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

public class CarInfo extends BaseVO{

	private String licenseNo;
	private String custCarId;
	
	public CarInfo() {
		super();
	}

	public CarInfo(String licenseNo, String custCarId) {
		super();
		this.licenseNo = licenseNo;
		this.custCarId = custCarId;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public String getCustCarId() {
		return custCarId;
	}

	public void setCustCarId(String custCarId) {
		this.custCarId = custCarId;
	}

	@Override
	public String toString() {
		return "CarInfo [licenseNo=" + licenseNo + ", custCarId=" + custCarId
				+ "]";
	}

	
}
