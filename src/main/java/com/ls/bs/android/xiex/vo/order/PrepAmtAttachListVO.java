/*
 * Holds one extra charge item of a cost estimate: number, name, unit price, amount, purchase type
 * and pricing unit.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 附加费用项（attachChargeItems 的元素）
 */
public class PrepAmtAttachListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 收费项编号
	private String itemNo;
	// 收费项名称
	private String itemName;
	// 单价
	private String price;
	// 金额
	private String result;
	// 购买方式（01：可选）
	private String buyType;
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

	public String getBuyType() {
		return buyType;
	}

	public PriceUnitVO getPriceUnit() {
		return priceUnit;
	}

	/**
	 * The unit comes from the item's nested priceUnit object, so it is set separately after the
	 * flat fields are filled.
	 */
	public void setPriceUnit(PriceUnitVO priceUnit) {
		this.priceUnit = priceUnit;
	}
}
