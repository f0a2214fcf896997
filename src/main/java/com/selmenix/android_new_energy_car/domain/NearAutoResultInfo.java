package com.selmenix.android_new_energy_car.domain;

/**
 * 附近车辆查询结果
 */
public class NearAutoResultInfo extends ResultInfo {
}
