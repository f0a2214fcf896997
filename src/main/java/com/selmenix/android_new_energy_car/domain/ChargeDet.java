package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * Serializable, so every field must stay serializable. All fields are Strings, amounts included,
 * so callers parse numbers themselves and must handle null or non-numeric text.
 */
public class ChargeDet implements Serializable {

    // 计费组成明细编码
    private String chargeDetId;
    // 计费条款编码
    private String tariffId;
    // 计费过程
    private String calcProcess;
    // 实际计费金额
    private String amount;
    // 定价编码
    private String prcId;
    // 计费描述
    private String chargeDesc;
    // 已选标识
    private String chosenFlag;
    // 必选标识
    private String needFlag;
    // 附加费描述
    private String itemDesc;
    // 附加费编号
    private String chargeItemCode;
    // 附加费项目名称
    private String itemName;
    // 附加费金额
    private String pricingAmt;
    //收费项目金额
    private String itemAmt;
    //收费项目编号
    private String itemNo;

    /**
     * @return the chargeDetId
     */
    public String getChargeDetId() {
        return chargeDetId;
    }

    /**
     * @param chargeDetId the chargeDetId to set
     */
    public void setChargeDetId(String chargeDetId) {
        this.chargeDetId = chargeDetId;
    }

    /**
     * @return the tariffId
     */
    public String getTariffId() {
        return tariffId;
    }

    /**
     * @param tariffId the tariffId to set
     */
    public void setTariffId(String tariffId) {
        this.tariffId = tariffId;
    }

    /**
     * @return the calcProcess
     */
    public String getCalcProcess() {
        return calcProcess;
    }

    /**
     * @param calcProcess the calcProcess to set
     */
    public void setCalcProcess(String calcProcess) {
        this.calcProcess = calcProcess;
    }

    /**
     * @return the amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * @return the prcId
     */
    public String getPrcId() {
        return prcId;
    }

    /**
     * @param prcId the prcId to set
     */
    public void setPrcId(String prcId) {
        this.prcId = prcId;
    }

    /**
     * @return the chargeDesc
     */
    public String getChargeDesc() {
        return chargeDesc;
    }

    /**
     * @param chargeDesc the chargeDesc to set
     */
    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    /**
     * @return the chosenFlag
     */
    public String getChosenFlag() {
        return chosenFlag;
    }

    /**
     * @param chosenFlag the chosenFlag to set
     */
    public void setChosenFlag(String chosenFlag) {
        this.chosenFlag = chosenFlag;
    }

    /**
     * @return the needFlag
     */
    public String getNeedFlag() {
        return needFlag;
    }

    /**
     * @param needFlag the needFlag to set
     */
    public void setNeedFlag(String needFlag) {
        this.needFlag = needFlag;
    }

    /**
     * @return the itemDesc
     */
    public String getItemDesc() {
        return itemDesc;
    }

    /**
     * @param itemDesc the itemDesc to set
     */
    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    /**
     * @return the chargeItemCode
     */
    public String getChargeItemCode() {
        return chargeItemCode;
    }

    /**
     * @param chargeItemCode the chargeItemCode to set
     */
    public void setChargeItemCode(String chargeItemCode) {
        this.chargeItemCode = chargeItemCode;
    }

    /**
     * @return the itemName
     */
    public String getItemName() {
        return itemName;
    }

    /**
     * @param itemName the itemName to set
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * @return the pricingAmt
     */
    public String getPricingAmt() {
        return pricingAmt;
    }

    /**
     * @param pricingAmt the pricingAmt to set
     */
    public void setPricingAmt(String pricingAmt) {
        this.pricingAmt = pricingAmt;
    }

    /**
     * The text leaves out itemAmt and itemNo, so those two never show in output built from it.
     */
    @Override
    public String toString() {
        return "ChargeDet [chargeItemCode=" + chargeItemCode + ", itemName=" + itemName + ", pricingAmt="
                + pricingAmt + ", needFlag=" + needFlag + ", itemDesc=" + itemDesc + ", chosenFlag=" + chosenFlag
                + ", chargeDetId=" + chargeDetId + ", tariffId=" + tariffId + ", calcProcess=" + calcProcess
                + ", amount=" + amount + ", prcId=" + prcId + ", chargeDesc=" + chargeDesc + "]";
    }

    /**
     * @param chargeItemCode 附加费编号
     * @param itemName       附加费项目名称
     * @param pricingAmt     附加费金额
     */
    public ChargeDet(String chargeItemCode, String itemName, String pricingAmt) {
        // Only the three surcharge fields are set. Every other field, including amount and
        // itemAmt, stays null.
        this.chargeItemCode = chargeItemCode;
        this.itemName = itemName;
        this.pricingAmt = pricingAmt;
    }

    /**
     * ChargeOrderDet.putJson and ChargeOrderInfo.putJson both create instances through this
     * no-argument form before filling fields from JSON.
     */
    public ChargeDet() {
    }

    /**
     * itemAmt and itemNo are separate from pricingAmt and chargeItemCode; neither constructor sets
     * them.
     */
    public String getItemAmt() {
        return itemAmt;
    }

    public void setItemAmt(String itemAmt) {
        this.itemAmt = itemAmt;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }
}
