package com.selmenix.android_new_energy_car.domain;

/**
 * 获取短信验证码结果
 */
public class IdentifyCodeInfo extends ResultInfo {
}
