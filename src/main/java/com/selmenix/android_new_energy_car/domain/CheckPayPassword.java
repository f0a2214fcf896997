/*
 * Pay-password check reply holding the mobile and password, both read-only, on top of ResultInfo's
 * return code.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 支付密码校验
 */
public class CheckPayPassword extends ResultInfo {

	// 手机号
	private String mobile;
	// 支付密码
	private String payPassword;

	public String getMobile() {
		return mobile;
	}

	public String getPayPassword() {
		return payPassword;
	}
}
