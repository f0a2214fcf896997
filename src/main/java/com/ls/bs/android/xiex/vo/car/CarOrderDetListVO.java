/*
 * Holds the settlement details of a car order. It keeps result strings for deposit, extra charges,
 * main charges, mileage and time, plus the settled meters and minutes, the charge method, and the
 * deposit and extra-charge item lists. It does no parsing or arithmetic: every amount stays a
 * string exactly as given to its setter, and no field is derived from another.
 */
package com.ls.bs.android.xiex.vo.car;

import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtAttachListVO;
import com.ls.bs.android.xiex.vo.order.PrepAmtDepositListVO;

import java.util.ArrayList;

public class CarOrderDetListVO extends BaseVO {

    /**
     * 押金
     */
    private String depositResult;

    /**
     * 附加费用
     */
    private String attachResult;

    /**
     * 主要费用
     */
    private String mainResult;

    /**
     * 里程费
     */
    private String millResult;

    /**
     * 时长费
     */
    private String timeResult;

    /**
     * 结算结果
     */
    private String result;

    /**
     * 车型费用计价描述
     */
    private String priceUnitDesc;

    /**
     * 备注
     */
    private String remark;

    /**
     * 主要收费项 改为json格式字符串
     */
    private String mainChargeItem;

    /**
     * 押金项目列表
     */
    private ArrayList<PrepAmtDepositListVO> depositChargeItems;

    /**
     * 附加费用使用情况
     */
    private ArrayList<PrepAmtAttachListVO> attachChargeItems;

    /**
     * 结算里程数
     */
    private String meters;

    /**
     * 结算时长
     */
    private String minutes;

    /**
     * 结算方式
     */
    private String chargeWay;

    public String getDepositResult() {
        return depositResult;
    }

    public void setDepositResult(String depositResult) {
        this.depositResult = depositResult;
    }

    public String getAttachResult() {
        return attachResult;
    }

    public void setAttachResult(String attachResult) {
        this.attachResult = attachResult;
    }

    public String getMainResult() {
        return mainResult;
    }

    public void setMainResult(String mainResult) {
        this.mainResult = mainResult;
    }

    public String getMillResult() {
        return millResult;
    }

    public void setMillResult(String millResult) {
        this.millResult = millResult;
    }

    public String getTimeResult() {
        return timeResult;
    }

    public void setTimeResult(String timeResult) {
        this.timeResult = timeResult;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPriceUnitDesc() {
        return priceUnitDesc;
    }

    public void setPriceUnitDesc(String priceUnitDesc) {
        this.priceUnitDesc = priceUnitDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Unlike deposit and extra-charge items, which are kept as typed lists, the main charge items
     * arrive here as a single string, so any reader of this value must parse it itself.
     */
    public String getMainChargeItem() {
        return mainChargeItem;
    }

    public void setMainChargeItem(String mainChargeItem) {
        this.mainChargeItem = mainChargeItem;
    }

    /**
     * Returns the stored ArrayList itself, so changes the caller makes to it show up in this
     * object; null until setDepositChargeItems is called.
     */
    public ArrayList<PrepAmtDepositListVO> getDepositChargeItems() {
        return depositChargeItems;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list also change this
     * object; the same holds for setAttachChargeItems.
     */
    public void setDepositChargeItems(ArrayList<PrepAmtDepositListVO> depositChargeItems) {
        this.depositChargeItems = depositChargeItems;
    }

    public ArrayList<PrepAmtAttachListVO> getAttachChargeItems() {
        return attachChargeItems;
    }

    public void setAttachChargeItems(ArrayList<PrepAmtAttachListVO> attachChargeItems) {
        this.attachChargeItems = attachChargeItems;
    }

    /**
     * Stored as given; this class does not link meters to millResult or minutes to timeResult.
     */
    public String getMeters() {
        return meters;
    }

    public void setMeters(String meters) {
        this.meters = meters;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    /**
     * chargeWay is a free string; no codes for it are defined or checked in this class.
     */
    public String getChargeWay() {
        return chargeWay;
    }

    public void setChargeWay(String chargeWay) {
        this.chargeWay = chargeWay;
    }
}
