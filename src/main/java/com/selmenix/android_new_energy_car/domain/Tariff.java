/*
 * Service-fee item extending Tariff2 with the service price, its unit code and the unit name, all
 * strings.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 服务费项（在电价信息上加服务价格与单位）
 */
public class Tariff extends Tariff2 {

	// 服务价格
	private String servicePrice;
	// 计费单位（0200：元/次；0201：元/kWh；0202：元/秒）
	private String itemUnit;
	// 计费单位名称
	private String itemUnitName;

	public String getServicePrice() {
		return servicePrice;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public String getItemUnitName() {
		return itemUnitName;
	}
}
