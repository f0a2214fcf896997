package com.selmenix.android_new_energy_car.domain;

/**
 * 请求参数信息
 */
public class ParamInfo {
}
