package com.selmenix.android_new_energy_car.domain;

/**
 * 网点列表查询结果
 */
public class DotListResultInfo extends ResultInfo {
}
