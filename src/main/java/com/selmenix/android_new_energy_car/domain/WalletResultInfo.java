/*
 * Holds wallet figures as strings on top of ResultInfo: available, frozen, prepaid and held
 * amounts, plus points and a coupon count. The no-argument constructor gives every amount a "0"
 * default, while the full constructor takes each value as given.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 钱包信息
 */
public class WalletResultInfo extends ResultInfo {
    /**
     * Neither constructor sets it and toString does not print it, so it stays null until
     * setRentCertStatus is called.
     */
    private String rentCertStatus; //租车认证状态
    private String tBalance;
    private String points;
    private String couponNum;
    private String mobile;
    /**
     * The amounts are text, not numbers, so any arithmetic needs parsing by the caller; a value
     * such as "12.50" is kept exactly as received.
     */
    private String freeBal; //可用余额
    private String frozenBal; //冻结金额
    private String prepayBalRent; //预存租金
    private String prepayBalCharge; //预存电费
    private String prepayBalColony; //预存物业费
    private String earnestBal; //扣押金额

    /**
     * Sets the nine numeric fields to the string "0", so their getters return "0" rather than null
     * before real values are set; mobile and rentCertStatus are left null.
     */
    public WalletResultInfo() {
        super();
        this.tBalance = "0";
        this.points = "0";
        this.couponNum = "0";
        this.freeBal = "0";
        this.frozenBal = "0";
        this.prepayBalRent = "0";
        this.prepayBalCharge = "0";
        this.prepayBalColony = "0";
        this.earnestBal = "0";
    }

    /**
     * Copies the ten arguments as they are, so passing null for an amount stores null rather than
     * the "0" default the empty constructor uses. The argument order is tBalance, points,
     * couponNum, mobile, then the six amount fields.
     */
    public WalletResultInfo(String tBalance, String points, String couponNum,
                            String mobile, String freeBal, String frozenBal, String prepayBalRent,
                            String prepayBalCharge, String prepayBalColony, String earnestBal) {
        super();
        this.tBalance = tBalance;
        this.points = points;
        this.couponNum = couponNum;
        this.mobile = mobile;
        this.freeBal = freeBal;
        this.frozenBal = frozenBal;
        this.prepayBalRent = prepayBalRent;
        this.prepayBalCharge = prepayBalCharge;
        this.prepayBalColony = prepayBalColony;
        this.earnestBal = earnestBal;
    }

    public String getRentCertStatus() {
        return rentCertStatus;
    }

    public void setRentCertStatus(String rentCertStatus) {
        this.rentCertStatus = rentCertStatus;
    }

    public String gettBalance() {
        return tBalance;
    }

    public void settBalance(String tBalance) {
        this.tBalance = tBalance;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFreeBal() {
        return freeBal;
    }

    public void setFreeBal(String freeBal) {
        this.freeBal = freeBal;
    }

    public String getFrozenBal() {
        return frozenBal;
    }

    public void setFrozenBal(String frozenBal) {
        this.frozenBal = frozenBal;
    }

    public String getPrepayBalRent() {
        return prepayBalRent;
    }

    public void setPrepayBalRent(String prepayBalRent) {
        this.prepayBalRent = prepayBalRent;
    }

    public String getPrepayBalCharge() {
        return prepayBalCharge;
    }

    public void setPrepayBalCharge(String prepayBalCharge) {
        this.prepayBalCharge = prepayBalCharge;
    }

    public String getPrepayBalColony() {
        return prepayBalColony;
    }

    public void setPrepayBalColony(String prepayBalColony) {
        this.prepayBalColony = prepayBalColony;
    }

    public String getEarnestBal() {
        return earnestBal;
    }

    public void setEarnestBal(String earnestBal) {
        this.earnestBal = earnestBal;
    }

    /**
     * Lists every field except rentCertStatus.
     */
    @Override
    public String toString() {
        return "WalletResultInfo [tBalance=" + tBalance + ", points=" + points
                + ", couponNum=" + couponNum + ", mobile=" + mobile
                + ", freeBal=" + freeBal + ", frozenBal=" + frozenBal
                + ", prepayBalRent=" + prepayBalRent + ", prepayBalCharge="
                + prepayBalCharge + ", prepayBalColony=" + prepayBalColony
                + ", earnestBal=" + earnestBal + "]";
    }

}
