/*
 * Parses a single money-request response into one TakeMoneyVO: the top-level JSON object goes
 * first to initReturnHead and then to setJson2Field, both with the same new instance, and that
 * instance is returned. The five fields are plain strings with accessors.
 */
package com.ls.bs.android.xiex.vo;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeMoneyVO extends BaseVO {

    /**
     * 预交金额
     */
    private String appAmount;

    /**
     * 申请状态
     */
    private String appStatus;

    /**
     * 申请编号
     */
    private String appNo;

    /**
     * 收款银行
     */
    private String receivablesBank;

    /**
     * 申请时间
     */
    private String appDate;

    public static TakeMoneyVO putJson(String jsonStr){
        TakeMoneyVO takeResult = new TakeMoneyVO();
        try {
            JSONObject jsonFest = new JSONObject(jsonStr);
            initReturnHead(takeResult,jsonFest);
            setJson2Field(jsonFest,takeResult);
        } catch (JSONException e) {
            // Only JSONException is caught; on one the caller still gets the new instance, with
            // whatever fields were set before the failure and null for the rest. Other exception
            // types reach the caller.
            e.printStackTrace();
        }
        return takeResult;
    }


    public String getAppAmount() {
        return appAmount;
    }

    public void setAppAmount(String appAmount) {
        this.appAmount = appAmount;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getReceivablesBank() {
        return receivablesBank;
    }

    public void setReceivablesBank(String receivablesBank) {
        this.receivablesBank = receivablesBank;
    }

    public String getAppDate() {
        return appDate;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }
}
