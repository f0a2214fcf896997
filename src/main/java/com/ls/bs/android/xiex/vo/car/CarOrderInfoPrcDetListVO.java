/*
 * Holds one priced charge line of a car order: the charge item code, its name, the unit price, the
 * pricing amount and the total. All five values are strings with plain accessors, and nothing is
 * computed between them.
 */
package com.ls.bs.android.xiex.vo.car;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * The five fields are declared on the same line as the class; the getters below follow a different
 * order than the declarations, which has no effect.
 */
public class CarOrderInfoPrcDetListVO extends BaseVO { 	    /**  	* 收费项代码      	 */  	private String  chargeItemCode;     	/**      	* 收费项中文描述      	 */  	private String  itemName;     	/**      	* 计费单位      	 */  	private String  unitPrice;     	/**      	* 合计金额      	 */  	private String  totalAmt;     	/**      	* 计价金额      	 */  	private String  pricingAmt;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getChargeItemCode() {
        return chargeItemCode;
    }

    public void setChargeItemCode(String chargeItemCode) {
        this.chargeItemCode = chargeItemCode;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getPricingAmt() {
        return pricingAmt;
    }

    public void setPricingAmt(String pricingAmt) {
        this.pricingAmt = pricingAmt;
    }
}
