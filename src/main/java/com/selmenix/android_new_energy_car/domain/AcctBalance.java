/*
 * Carries an account balance for one mobile number: the free balance, the points and the coupon
 * count. All are kept as strings as received, with no parsing or validation, so null and empty
 * values are accepted.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 账号余额
 */
public class AcctBalance extends ResultInfo {

    // 用户手机号
    private String mobile;
    // 账户余额
    private String freeBal;
    // 积分
    private String points;
    // 代金券数量
    private String couponNum;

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

    @Override
    public String toString() {
        // Lists only the four fields declared here. It does not call super.toString(), so
        // inherited state is not printed.
        return "AcctBalance [mobile=" + mobile + ", freeBal=" + freeBal
                + ", points=" + points + ", couponNum=" + couponNum + "]";
    }

}
