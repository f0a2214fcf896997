/*
 * Extends ResultInfo with a customer's number, type code, parent customer number and account list.
 * Values are plain strings or a list, with no checks or parsing here.
 */
package com.ls.bs.android.xiex.vo;

import com.selmenix.android_new_energy_car.domain.ResultInfo;

import java.util.List;

public class UserResultInfo extends ResultInfo {


    /**
     * 客户号
     */
    private String custNo;

    /**
     * 客户类型 1个人，2单位，
     */
    private String custSortCode;

    /**
     * 上级客户号 创建自己为上级客户号
     */
    private String pCustNo;

    /**
     * Account entries as UserResultAccListVO objects; the setter stores the given list as is, and
     * the field is null until set.
     */
    private List<UserResultAccListVO> arrAccList;


    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustSortCode() {
        return custSortCode;
    }

    public void setCustSortCode(String custSortCode) {
        this.custSortCode = custSortCode;
    }

    public String getpCustNo() {
        return pCustNo;
    }

    public void setpCustNo(String pCustNo) {
        this.pCustNo = pCustNo;
    }

    public List<UserResultAccListVO> getArrAccList() {
        return arrAccList;
    }

    public void setArrAccList(List<UserResultAccListVO> arrAccList) {
        this.arrAccList = arrAccList;
    }
}
