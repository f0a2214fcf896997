/*
 * Plain mutable holder for one evaluation: its time, phone, integer score and description. It is
 * filled either all at once through the four-argument constructor or field by field through the
 * setters after the no-argument one.
 */
package com.selmenix.android_new_energy_car.adapter;

public class ScoreInfo {
	
	private String evaTime;
	private String evaPhone;
	private int evaScore;
	private String evaDesc;
	public ScoreInfo() {
	}
	

	public ScoreInfo(String evaTime, String evaPhone, int evaScore,
			String evaDesc) {
		super();
		this.evaTime = evaTime;
		this.evaPhone = evaPhone;
		this.evaScore = evaScore;
		this.evaDesc = evaDesc;
	}

	public String getEvaTime() {
		return evaTime;
	}
	public void setEvaTime(String evaTime) {
		this.evaTime = evaTime;
	}
	public String getEvaPhone() {
		return evaPhone;
	}
	public void setEvaPhone(String evaPhone) {
		this.evaPhone = evaPhone;
	}
	public int getEvaScore() {
		return evaScore;
	}
	public void setEvaScore(int evaScore) {
		this.evaScore = evaScore;
	}
	public String getEvaDesc() {
		return evaDesc;
	}
	public void setEvaDesc(String evaDesc) {
		this.evaDesc = evaDesc;
	}


	/**
	 * Prints all four fields for logging; none is masked, so the phone value appears in full.
	 */
	@Override
	public String toString() {
		return "ScoreInfo [evaTime=" + evaTime + ", evaPhone=" + evaPhone
				+ ", evaScore=" + evaScore + ", evaDesc=" + evaDesc + "]";
	}

	
}
