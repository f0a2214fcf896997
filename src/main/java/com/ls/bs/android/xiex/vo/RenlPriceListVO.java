/*
 * Holds one rentable-car price entry, exposing only its unit price description as text.
 */
package com.ls.bs.android.xiex.vo;

/**
 * [描述] :<br>可租车辆价格（priceList 的元素）
 */
public class RenlPriceListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 单价描述
	private String unitPrice;

	public String getUnitPrice() {
		return unitPrice;
	}
}
