package com.selmenix.android_new_energy_car.domain;

/**
 * 充电桩站点列表查询结果
 */
public class ChargingPileInfoListResultInfo extends ResultInfo {
}
