/*
 * SMS code check reply whose only own field, ifoCheckState, is read-only.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 短信验证码校验结果
 */
public class IdentifyCodeVerify extends ResultInfo {

	// 校验结果（1：通过）
	private String ifoCheckState;

	public String getIfoCheckState() {
		return ifoCheckState;
	}
}
