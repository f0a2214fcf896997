/*
 * Holds a charging order's request data (station, pile, gun, vehicle, planned quantities and
 * prepayment) together with two price lists and invoice mailing details. Every field is a String
 * except the two lists. putJson turns a JSON text into an instance. It parses the text, hands the
 * top-level object to the inherited BaseVO helpers, then rebuilds each list element by element
 * into Charging and ChargeDet objects. The rest is plain storage through getters and setters, with
 * no state shared between instances.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Unlike ChargeOrderDet, whose lists start empty, prcChargeList and prcChargeDetList here start
 * null, so they must not be read before putJson or a setter has run.
 */
public class ChargeOrderInfo extends BaseVO {
    // 移动电话
    private String mobile;
    // 申请类型
    private String orderType;
    // 充电模式
    private String orderMode;
    // 收费类型
    private String chargingType;
    // 充电站编号
    private String stationNo;
    // 充电桩编号
    private String pileNo;
    // 充电枪编号
    private String gunNo;
    // 接口方式
    private String elecMode;
    // 标称充电电压
    private String chargeVolt;
    // 最大充电电流
    private String maxCurrent;
    // 额定功率
    private String powerRating;
    // 车牌号
    private String licenseNo;
    // 收费方式
    private String tariffType;
    // 计划充电量
    private String planChargingPq = "";
    // 计划充电时长
    private String planChargingTimes = "";
    // 计划充电金额
    private String planChargingAmt = "";
    // 预付款
    private String prepayTBal;
    // 申请单号
    private String appNo;
    // 存在未撤销的预约
    private String existsUndoAppFlag;
    // 收费列表
    private List<Charging> prcChargeList;
    // 明细收费列表
    private List<ChargeDet> prcChargeDetList;
    //开票标识
    private String invoiceFlag;
    //收件人
    private String recipients;
    //地址
    private String mailAddr;
    //邮政编码
    private String postCode;
    //抬头
    private String invoiceTitle;
    //电话
    private String phoneNo;
    private String invoiceMailAmt;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public String getChargingType() {
        return chargingType;
    }

    public void setChargingType(String chargingType) {
        this.chargingType = chargingType;
    }

    public String getStationNo() {
        return stationNo;
    }

    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public String getGunNo() {
        return gunNo;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    public String getElecMode() {
        return elecMode;
    }

    public void setElecMode(String elecMode) {
        this.elecMode = elecMode;
    }

    public String getChargeVolt() {
        return chargeVolt;
    }

    public void setChargeVolt(String chargeVolt) {
        this.chargeVolt = chargeVolt;
    }

    public String getMaxCurrent() {
        return maxCurrent;
    }

    public void setMaxCurrent(String maxCurrent) {
        this.maxCurrent = maxCurrent;
    }

    public String getPowerRating() {
        return powerRating;
    }

    public void setPowerRating(String powerRating) {
        this.powerRating = powerRating;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getTariffType() {
        return tariffType;
    }

    public void setTariffType(String tariffType) {
        this.tariffType = tariffType;
    }

    /**
     * Returns "" rather than null on a fresh instance, because the three plan fields are
     * initialised to empty strings; calling the setter with null still makes it null.
     */
    public String getPlanChargingPq() {
        return planChargingPq;
    }

    public void setPlanChargingPq(String planChargingPq) {
        this.planChargingPq = planChargingPq;
    }

    public String getPlanChargingTimes() {
        return planChargingTimes;
    }

    public void setPlanChargingTimes(String planChargingTimes) {
        this.planChargingTimes = planChargingTimes;
    }

    public String getPlanChargingAmt() {
        return planChargingAmt;
    }

    public void setPlanChargingAmt(String planChargingAmt) {
        this.planChargingAmt = planChargingAmt;
    }

    public String getPrepayTBal() {
        return prepayTBal;
    }

    public void setPrepayTBal(String prepayTBal) {
        this.prepayTBal = prepayTBal;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getExistsUndoAppFlag() {
        return existsUndoAppFlag;
    }

    public void setExistsUndoAppFlag(String existsUndoAppFlag) {
        this.existsUndoAppFlag = existsUndoAppFlag;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object; it is
     * null until putJson or the setter assigns it.
     */
    public List<Charging> getPrcChargeList() {
        return prcChargeList;
    }

    /**
     * Stores the reference as given, so a later change to the caller's list is also seen here.
     */
    public void setPrcChargeList(List<Charging> prcChargeList) {
        this.prcChargeList = prcChargeList;
    }

    public List<ChargeDet> getPrcChargeDetList() {
        return prcChargeDetList;
    }

    public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
        this.prcChargeDetList = prcChargeDetList;
    }

    @Override
    public String toString() {
        // Prints the order fields and both charge lists; the invoice and mailing fields are not
        // part of the output.
        return "ChargeOrderInfo [mobile=" + mobile + ", orderType="
                + orderType + ", orderMode=" + orderMode + ", chargingType="
                + chargingType + ", stationNo=" + stationNo + ", pileNo="
                + pileNo + ", gunNo=" + gunNo + ", elecMode=" + elecMode
                + ", chargeVolt=" + chargeVolt + ", maxCurrent=" + maxCurrent
                + ", powerRating=" + powerRating + ", licenseNo=" + licenseNo
                + ", tariffType=" + tariffType + ", planChargingPq="
                + planChargingPq + ", planChargingTimes=" + planChargingTimes
                + ", planChargingAmt=" + planChargingAmt + ", prepayTBal="
                + prepayTBal + ", appNo=" + appNo + ", existsUndoAppFlag="
                + existsUndoAppFlag + ", prcChargeList=" + prcChargeList
                + ", prcChargeDetList=" + prcChargeDetList + "]";
    }

    /**
     * Always returns a non-null instance, because any exception is caught and the partly filled
     * result is kept. For example, if the text is not valid JSON, the JSONObject constructor
     * throws at once and this class's own fields keep their defaults: "" for the three plan fields
     * and null for the rest. If the first array converts but reading the second fails,
     * prcChargeList is set and prcChargeDetList stays null.
     */
    public static ChargeOrderInfo putJson(String jsonStr) {
        ChargeOrderInfo result = new ChargeOrderInfo();

        try {
            JSONObject jsonINput = new JSONObject(jsonStr);
            // The same parsed object feeds initReturnHead and then setJson2Field. The lists are
            // built by hand afterwards, so the later setPrcChargeList and setPrcChargeDetList
            // calls replace whatever list values the object held before.
            initReturnHead(result, jsonINput);
            setJson2Field(jsonINput, result);
            // Each array element becomes a new Charging filled by setJson2Field, kept in array
            // order; an empty array yields an empty list, not null.
            JSONArray arrList1 = getJSONArray(jsonINput, "prcChargeList");
            List<Charging> prcchargeList = new ArrayList<Charging>();
            for (int i = 0; i < arrList1.length(); i++) {
                Charging cahring = new Charging();
                setJson2Field(arrList1.getJSONObject(i), cahring);
                prcchargeList.add(cahring);
            }
            result.setPrcChargeList(prcchargeList);
            // Does the same conversion for the detail list, using ChargeDet. It runs only after
            // the first list is stored, so a failure here leaves prcChargeList set.
            JSONArray arrList2 = getJSONArray(jsonINput, "prcChargeDetList");
            List<ChargeDet> prcchargeDetList = new ArrayList<ChargeDet>();
            for (int i = 0; i < arrList2.length(); i++) {
                ChargeDet cahring = new ChargeDet();
                setJson2Field(arrList2.getJSONObject(i), cahring);
                prcchargeDetList.add(cahring);
            }
            result.setPrcChargeDetList(prcchargeDetList);

        } catch (Exception e) {
            // Catching Exception covers parse errors from JSONObject as well as runtime failures
            // inside the helpers. Nothing is rethrown, so the caller receives the partly filled
            // result in place of an error.
            e.printStackTrace();
        }

        return result;

    }

    /**
     * No code in this class reads or checks the invoice and mailing fields below. They get values
     * only from these setters or from whatever setJson2Field assigns in putJson.
     */
    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getMailAddr() {
        return mailAddr;
    }

    public void setMailAddr(String mailAddr) {
        this.mailAddr = mailAddr;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getInvoiceMailAmt() {
        return invoiceMailAmt;
    }

    public void setInvoiceMailAmt(String invoiceMailAmt) {
        this.invoiceMailAmt = invoiceMailAmt;
    }

}
