package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order detail, mostly filled by putJson. attachlistDet and prcChargeList start as empty lists,
 * but balList has no default and can be null. rtLon and rtLat are boxed and may also be null.
 */
public class ChargeOrderDet extends BaseVO {
    // 申请单号
    private String appNo;
    // 申请类型
    private String orderType;
    // 申请时间
    private String applyTime;
    // 充电类型
    private String orderMode;
    // 充电站编号
    private String stationNo;
    // 充电桩编号
    private String pileNo;
    // 接口方式
    private String elecMode;
    // 充电枪号
    private String gunNo;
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
    private String planChargingPq;
    // 计划充电时长
    private String planChargingTimes;
    // 预估充电费用
    private String planChargingAmt;
    // 预付款
    private String prepayTBal;
    // 实际充电电量
    private String chargingPq;
    // 实际充电时长
    private String chargingTimes;
    // 实际充电费用
    private String chargingAmt;
    // 充电开始时间
    private String bgnTime;
    // 充电结束时间
    private String endTime;
    // 结算金额
    private String settleBal;
    // 支付状态
    private String payStatus;
    // 充电状态
    private String chargeStatus;
    // 订单信息
    private List<Bal> balList;
    //充电站名称
    private String displayName;
    //附加费信息
    private List<ChargeDet> attachlistDet = new ArrayList<ChargeDet>();
    //订单状态
    private String status;
    //订单状态名称
    private String statusName;
    //计费方式
    private List<Charging> prcChargeList = new ArrayList<Charging>();
    /**
     * orderAmt, pointsDedBal and couponDedBal are Strings like the other amounts, so callers parse
     * them; nothing here checks how they relate.
     */
    private String orderAmt;
    private String pointsDedBal,couponDedBal;
    /**
     * Boxed, so a missing coordinate stays null instead of 0.0; unboxing a null into a double
     * throws NullPointerException.
     */
    private Double rtLon, rtLat;


    /**
     * @return the stationNo
     */
    public String getStationNo() {
        return stationNo;
    }

    /**
     * @param stationNo the stationNo to set
     */
    public void setStationNo(String stationNo) {
        this.stationNo = stationNo;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getPointsDedBal() {
        return pointsDedBal;
    }

    public void setPointsDedBal(String pointsDedBal) {
        this.pointsDedBal = pointsDedBal;
    }

    public String getCouponDedBal() {
        return couponDedBal;
    }

    public void setCouponDedBal(String couponDedBal) {
        this.couponDedBal = couponDedBal;
    }

    public Double getRtLon() {
        return rtLon;
    }

    public void setRtLon(Double rtLon) {
        this.rtLon = rtLon;
    }

    public Double getRtLat() {
        return rtLat;
    }

    public void setRtLat(Double rtLat) {
        this.rtLat = rtLat;
    }

    public List<Charging> getPrcChargeList() {
        return prcChargeList;
    }

    /**
     * The list is stored as given, not copied. Passing null makes getPrcChargeList return null
     * despite the empty default.
     */
    public void setPrcChargeList(List<Charging> prcChargeList) {
        this.prcChargeList = prcChargeList;
    }

    private String payStatusName;
    private String chargeStatusName;
    //充电站地址
    private String stationAddr;

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    public String getChargeStatusName() {
        return chargeStatusName;
    }

    public void setChargeStatusName(String chargeStatusName) {
        this.chargeStatusName = chargeStatusName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }


    /**
     * stationNo is printed under the label "chargingNo". The text leaves out displayName, both
     * lists besides balList, status, statusName, the two status names, orderAmt, both deduction
     * amounts and the coordinates.
     */
    @Override
    public String toString() {
        return "ChargeOrderDet [appNo=" + appNo + ", orderType=" + orderType
                + ", applyTime=" + applyTime + ", orderMode=" + orderMode
                + ", chargingNo=" + stationNo + ", pileNo=" + pileNo
                + ", elecMode=" + elecMode + ", gunNo=" + gunNo
                + ", chargeVolt=" + chargeVolt + ", maxCurrent=" + maxCurrent
                + ", powerRating=" + powerRating + ", licenseNo=" + licenseNo
                + ", tariffType=" + tariffType + ", planChargingPq="
                + planChargingPq + ", planChargingTimes=" + planChargingTimes
                + ", planChargingAmt=" + planChargingAmt + ", prepayTBal="
                + prepayTBal + ", chargingPq=" + chargingPq
                + ", chargingTimes=" + chargingTimes + ", chargingAmt="
                + chargingAmt + ", bgnTime=" + bgnTime + ", endTime=" + endTime
                + ", settleBal=" + settleBal + ", payStatus=" + payStatus
                + ", chargeStatus=" + chargeStatus + ", stationAddr="
                + stationAddr + ", balList=" + balList + "]";
    }

    /**
     * The chargingNo argument is stored in stationNo. attachlistDet and prcChargeList keep their
     * empty defaults, every field not in this list stays null, and balList is stored as given.
     */
    public ChargeOrderDet(String appNo, String orderType, String applyTime,
                          String orderMode, String chargingNo, String pileNo,
                          String elecMode, String gunNo, String chargeVolt,
                          String maxCurrent, String powerRating, String licenseNo,
                          String tariffType, String planChargingPq,
                          String planChargingTimes, String planChargingAmt,
                          String prepayTBal, String chargingPq, String chargingTimes,
                          String chargingAmt, String bgnTime, String endTime,
                          String settleBal, String payStatus, String chargeStatus,
                          List<Bal> balList) {
        super();
        this.appNo = appNo;
        this.orderType = orderType;
        this.applyTime = applyTime;
        this.orderMode = orderMode;
        this.stationNo = chargingNo;
        this.pileNo = pileNo;
        this.elecMode = elecMode;
        this.gunNo = gunNo;
        this.chargeVolt = chargeVolt;
        this.maxCurrent = maxCurrent;
        this.powerRating = powerRating;
        this.licenseNo = licenseNo;
        this.tariffType = tariffType;
        this.planChargingPq = planChargingPq;
        this.planChargingTimes = planChargingTimes;
        this.planChargingAmt = planChargingAmt;
        this.prepayTBal = prepayTBal;
        this.chargingPq = chargingPq;
        this.chargingTimes = chargingTimes;
        this.chargingAmt = chargingAmt;
        this.bgnTime = bgnTime;
        this.endTime = endTime;
        this.settleBal = settleBal;
        this.payStatus = payStatus;
        this.chargeStatus = chargeStatus;
        this.balList = balList;
    }

    public ChargeOrderDet() {
    }

    /**
     * Never returns null. On any exception the partly filled object is returned, so a parse
     * failure can't be told apart from a sparse response by nullness alone.
     */
    public static ChargeOrderDet putJson(String jsonStr) {
        ChargeOrderDet chargeVo = new ChargeOrderDet();
        try {
            JSONObject fristJson = new JSONObject(jsonStr);
            initReturnHead(chargeVo, fristJson);
            setJson2Field(fristJson, chargeVo);
            // attachlist is read as a string, not as an array, and is parsed separately below.
            String jsonArr = getString(fristJson, "attachlist");
            // Every "//" pair is removed before parsing. replaceAll takes a regex, but "//" has no
            // special characters, so it matches literally: "a///b" becomes "a/b". The contains
            // check only skips the call when nothing would match; the result is the same either
            // way.
            if (jsonArr.contains("//")) {
                jsonArr = jsonArr.replaceAll("//", "");
            }
            // If this parse or anything after it fails, setAttachlistDet is skipped, so
            // attachlistDet keeps its initial empty list instead of becoming null.
            JSONArray attachList = new JSONArray(jsonArr);
            List<ChargeDet> attachlist = new ArrayList<ChargeDet>();
            for (int i = 0; i < attachList.length(); i++) {
                JSONObject obj = attachList.getJSONObject(i);
                ChargeDet chagerDet = new ChargeDet();
                // Each array element becomes a new ChargeDet. Input order is kept, and repeated
                // elements stay as separate entries.
                setJson2Field(obj, chagerDet);
                attachlist.add(chagerDet);
            }
            chargeVo.setAttachlistDet(attachlist);
            return chargeVo;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; the object holds whatever was set before the failure.
        return chargeVo;
    }


    /**
     * @return the appNo
     */
    public String getAppNo() {
        return appNo;
    }

    /**
     * @param appNo the appNo to set
     */
    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    /**
     * @return the orderType
     */
    public String getOrderType() {
        return orderType;
    }

    /**
     * @param orderType the orderType to set
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * @return the applyTime
     */
    public String getApplyTime() {
        return applyTime;
    }

    /**
     * @param applyTime the applyTime to set
     */
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * @return the orderMode
     */
    public String getOrderMode() {
        return orderMode;
    }

    /**
     * @param orderMode the orderMode to set
     */
    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    /**
     * @return the chargingNo
     */
    public String getChargingNo() {
        return stationNo;
    }

    /**
     * @param chargingNo the chargingNo to set
     */
    public void setChargingNo(String chargingNo) {
        this.stationNo = chargingNo;
    }

    /**
     * @return the pileNo
     */
    public String getPileNo() {
        return pileNo;
    }

    /**
     * @param pileNo the pileNo to set
     */
    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    /**
     * @return the elecMode
     */
    public String getElecMode() {
        return elecMode;
    }

    /**
     * @param elecMode the elecMode to set
     */
    public void setElecMode(String elecMode) {
        this.elecMode = elecMode;
    }

    /**
     * @return the gunNo
     */
    public String getGunNo() {
        return gunNo;
    }

    /**
     * @param gunNo the gunNo to set
     */
    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    /**
     * @return the chargeVolt
     */
    public String getChargeVolt() {
        return chargeVolt;
    }

    /**
     * @param chargeVolt the chargeVolt to set
     */
    public void setChargeVolt(String chargeVolt) {
        this.chargeVolt = chargeVolt;
    }

    /**
     * @return the maxCurrent
     */
    public String getMaxCurrent() {
        return maxCurrent;
    }

    /**
     * @param maxCurrent the maxCurrent to set
     */
    public void setMaxCurrent(String maxCurrent) {
        this.maxCurrent = maxCurrent;
    }

    /**
     * @return the powerRating
     */
    public String getPowerRating() {
        return powerRating;
    }

    /**
     * @param powerRating the powerRating to set
     */
    public void setPowerRating(String powerRating) {
        this.powerRating = powerRating;
    }

    /**
     * @return the licenseNo
     */
    public String getLicenseNo() {
        return licenseNo;
    }

    /**
     * @param licenseNo the licenseNo to set
     */
    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    /**
     * @return the tariffType
     */
    public String getTariffType() {
        return tariffType;
    }

    /**
     * @param tariffType the tariffType to set
     */
    public void setTariffType(String tariffType) {
        this.tariffType = tariffType;
    }

    /**
     * @return the planChargingPq
     */
    public String getPlanChargingPq() {
        return planChargingPq;
    }

    /**
     * @param planChargingPq the planChargingPq to set
     */
    public void setPlanChargingPq(String planChargingPq) {
        this.planChargingPq = planChargingPq;
    }

    /**
     * @return the planChargingTimes
     */
    public String getPlanChargingTimes() {
        return planChargingTimes;
    }

    /**
     * @param planChargingTimes the planChargingTimes to set
     */
    public void setPlanChargingTimes(String planChargingTimes) {
        this.planChargingTimes = planChargingTimes;
    }

    /**
     * @return the planChargingAmt
     */
    public String getPlanChargingAmt() {
        return planChargingAmt;
    }

    /**
     * @param planChargingAmt the planChargingAmt to set
     */
    public void setPlanChargingAmt(String planChargingAmt) {
        this.planChargingAmt = planChargingAmt;
    }

    /**
     * @return the prepayTBal
     */
    public String getPrepayTBal() {
        return prepayTBal;
    }

    /**
     * @param prepayTBal the prepayTBal to set
     */
    public void setPrepayTBal(String prepayTBal) {
        this.prepayTBal = prepayTBal;
    }

    /**
     * @return the chargingPq
     */
    public String getChargingPq() {
        return chargingPq;
    }

    /**
     * @param chargingPq the chargingPq to set
     */
    public void setChargingPq(String chargingPq) {
        this.chargingPq = chargingPq;
    }

    /**
     * @return the chargingTimes
     */
    public String getChargingTimes() {
        return chargingTimes;
    }

    /**
     * @param chargingTimes the chargingTimes to set
     */
    public void setChargingTimes(String chargingTimes) {
        this.chargingTimes = chargingTimes;
    }

    /**
     * @return the chargingAmt
     */
    public String getChargingAmt() {
        return chargingAmt;
    }

    /**
     * @param chargingAmt the chargingAmt to set
     */
    public void setChargingAmt(String chargingAmt) {
        this.chargingAmt = chargingAmt;
    }

    /**
     * @return the bgnTime
     */
    public String getBgnTime() {
        return bgnTime;
    }

    /**
     * @param bgnTime the bgnTime to set
     */
    public void setBgnTime(String bgnTime) {
        this.bgnTime = bgnTime;
    }

    /**
     * @return the endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the settleBal
     */
    public String getSettleBal() {
        return settleBal;
    }

    /**
     * @param settleBal the settleBal to set
     */
    public void setSettleBal(String settleBal) {
        this.settleBal = settleBal;
    }

    /**
     * @return the payStatus
     */
    public String getPayStatus() {
        return payStatus;
    }

    /**
     * @param payStatus the payStatus to set
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * @return the chargeStatus
     */
    public String getChargeStatus() {
        return chargeStatus;
    }

    /**
     * @param chargeStatus the chargeStatus to set
     */
    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    /**
     * @return the balList
     */
    public List<Bal> getBalList() {
        // No default list is assigned, so this can return null.
        return balList;
    }

    /**
     * @param balList the balList to set
     */
    public void setBalList(List<Bal> balList) {
        this.balList = balList;
    }

    /**
     * @return the displayName
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<ChargeDet> getAttachlistDet() {
        return attachlistDet;
    }

    /**
     * Stored without copying. putJson replaces the default list through here, and a null argument
     * makes getAttachlistDet return null.
     */
    public void setAttachlistDet(List<ChargeDet> attachlistDet) {
        this.attachlistDet = attachlistDet;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

}
