/*
 * Carries a vehicle's soc value and driving distance as strings on top of ResultInfo. The
 * two-argument constructor sets both; the empty one leaves them null.
 */
package com.selmenix.android_new_energy_car.domain;

public class AutoDriveInfo extends ResultInfo {
	
	private String soc;
	private String carDistance;
	
	
	public AutoDriveInfo() {
		super();
	}


	public AutoDriveInfo(String soc, String carDistance) {
		super();
		this.soc = soc;
		this.carDistance = carDistance;
	}


	public String getSoc() {
		return soc;
	}


	public void setSoc(String soc) {
		this.soc = soc;
	}


	public String getCarDistance() {
		return carDistance;
	}


	public void setCarDistance(String carDistance) {
		this.carDistance = carDistance;
	}


	@Override
	public String toString() {
		return "AutoDriveInfo [soc=" + soc + ", carDistance=" + carDistance+ "]";
	}
	

}
