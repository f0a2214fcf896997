package com.selmenix.android_new_energy_car.domain;

/**
 * 账户信息查询结果
 */
public class AcctResultInfo extends ResultInfo {
}
