/*
 * Holds one pricing row: a period text, a billing type and an amount, with toString printing all
 * three fields.
 */
package com.selmenix.android_new_energy_car.domain;

public class ChargeList {
    //时段
    private String lease;
    //计费类型
    private String billingType;
    //计费金额
    private Double pricingAmt;

    public String getLease() {
        return lease;
    }

    public void setLease(String lease) {
        this.lease = lease;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    /**
     * pricingAmt is a boxed Double, so it is null until set, and unboxing it to a primitive double
     * at that point throws a NullPointerException.
     */
    public Double getPricingAmt() {
        return pricingAmt;
    }

    public void setPricingAmt(Double pricingAmt) {
        this.pricingAmt = pricingAmt;
    }

    @Override
    public String toString() {
        return "ChargeList [lease=" + lease + ", billingType=" + billingType + ", pricingAmt=" + pricingAmt
                + "]";
    }

}
