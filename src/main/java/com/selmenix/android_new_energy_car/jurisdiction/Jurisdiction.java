package com.selmenix.android_new_energy_car.jurisdiction;

/**
 * 实现：判断该功能是否存在
 */
public class Jurisdiction {
	/**
	 * 标记该用户是否有权限进行租车业务
	 */
	public static boolean isAbleRentCar = true;
	/**
	 * 限制充值最低金额
	 */
	public static boolean isLimitMinChargeAmount = true;
	/**
	 * 是否限制最低充值金额
	 */
	public static boolean isLimitMinColonyAmount = true;

}
