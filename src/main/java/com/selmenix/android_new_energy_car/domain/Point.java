package com.selmenix.android_new_energy_car.domain;

/**
 * 积分记录
 */
public class Point {
}
