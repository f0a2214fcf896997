/*
 * Carries a withdrawal query on top of ResultInfo: a list of RecordQuery rows plus a creation time
 * and a phone number.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 提现 提现查询
 */
public class WithdrawRecordQuery extends ResultInfo {
    /**
     * Has no default, so the getter returns null rather than an empty list until setQueryList is
     * called.
     */
    private List<RecordQuery> queryList;
    private String transactionCreateTime;
    private String mobile;

    public List<RecordQuery> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<RecordQuery> queryList) {
        this.queryList = queryList;
    }

    public String getTransactionCreateTime() {
        return transactionCreateTime;
    }

    public void setTransactionCreateTime(String transactionCreateTime) {
        this.transactionCreateTime = transactionCreateTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
