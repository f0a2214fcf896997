package com.selmenix.android_new_energy_car.domain;

/**
 * 小车充电记录详情
 */
public class ChargingInfo extends ResultInfo {
}
