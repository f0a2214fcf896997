/*
 * Order record from OrderInfo plus its settled amount, held as a string.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 消费记录（订单信息加结算金额）
 */
public class SpendRecordInfo extends OrderInfo {

	// 结算金额
	private String settleBal;

	public String getSettleBal() {
		return settleBal;
	}
}
