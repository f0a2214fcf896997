/*
 * Holds one deposit item of a cost estimate: number, name, unit price, amount and pricing unit.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 押金项（depositChargeItems 的元素）
 */
public class PrepAmtDepositListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 收费项编号
	private String itemNo;
	// 收费项名称
	private String itemName;
	// 单价
	private String price;
	// 金额
	private String result;
	// 计价单位
	private PriceUnitVO priceUnit;

	public String getItemNo() {
		return itemNo;
	}

	public String getItemName() {
		return itemName;
	}

	public String getPrice() {
		return price;
	}

	public String getResult() {
		return result;
	}

	public PriceUnitVO getPriceUnit() {
		return priceUnit;
	}

	/**
	 * Set after the flat fields, because the unit is a nested priceUnit object in each deposit
	 * element.
	 */
	public void setPriceUnit(PriceUnitVO priceUnit) {
		this.priceUnit = priceUnit;
	}
}
