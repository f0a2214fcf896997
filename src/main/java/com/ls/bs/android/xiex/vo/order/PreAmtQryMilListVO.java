/*
 * Holds one tier of a time or mileage package: its description, its price and its pricing unit.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 计时/里程套餐的一个区间（rangeChargeItems 的元素）
 */
public class PreAmtQryMilListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 区间描述（range.desc）
	private String desc;
	// 价格
	private String price;
	// 计价单位
	private PriceUnitVO priceUnit;

	public String getDesc() {
		return desc;
	}

	public String getPrice() {
		return price;
	}

	/**
	 * Price and unit have setters because they sit beside the nested range object in the reply,
	 * while desc is filled from range itself.
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public PriceUnitVO getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(PriceUnitVO priceUnit) {
		this.priceUnit = priceUnit;
	}
}
