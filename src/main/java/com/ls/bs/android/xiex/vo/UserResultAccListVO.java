/*
 * Holds one account entry of a user result: an account parameter code and its value, both kept as
 * strings. There is no parsing here; the class only stores what its setters are given.
 */
package com.ls.bs.android.xiex.vo;

public class UserResultAccListVO extends BaseVO {

    /**
     * 账户参数 01:电子钱包（可用电子钱包可充值、转账、圈存、提现发起充电）02：可提现收益 03：租车付款储备金（可去缴纳）中英文互换
     */
    private String extraAccParam;

    /**
     * 04:未知错误 05：可提现
     */
    private String extraAccParamValue;

    public String getExtraAccParam() {
        return extraAccParam;
    }

    public void setExtraAccParam(String extraAccParam) {
        this.extraAccParam = extraAccParam;
    }

    public String getExtraAccParamValue() {
        return extraAccParamValue;
    }

    public void setExtraAccParamValue(String extraAccParamValue) {
        this.extraAccParamValue = extraAccParamValue;
    }
}
