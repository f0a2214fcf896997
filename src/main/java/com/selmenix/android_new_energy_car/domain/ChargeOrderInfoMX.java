/*
 * Pairs an amount type code with a prepaid amount, both kept as strings, and prints both in
 * toString.
 */
package com.selmenix.android_new_energy_car.domain;

public class ChargeOrderInfoMX {
    private String amtTypeCode;
    private String prepayAmt;

    /**
     * @return the amtTypeCode
     */
    public String getAmtTypeCode() {
        return amtTypeCode;
    }

    /**
     * @param amtTypeCode the amtTypeCode to set
     */
    public void setAmtTypeCode(String amtTypeCode) {
        this.amtTypeCode = amtTypeCode;
    }

    /**
     * @return the prepayAmt
     */
    public String getPrepayAmt() {
        return prepayAmt;
    }

    /**
     * @param prepayAmt the prepayAmt to set
     */
    public void setPrepayAmt(String prepayAmt) {
        this.prepayAmt = prepayAmt;
    }

    /**
     * Leaves both fields null; values come later through the setters.
     */
    public ChargeOrderInfoMX() {

    }

    /**
     * Stores both values as given, without checks; super() only runs Object's constructor.
     */
    public ChargeOrderInfoMX(String amtTypeCode, String prepayAmt) {
        super();
        this.amtTypeCode = amtTypeCode;
        this.prepayAmt = prepayAmt;
    }

    @Override
    public String toString() {
        return "ChargeOrderInfoMX [amtTypeCode=" + amtTypeCode
                + ", prepayAmt=" + prepayAmt + "]";
    }


}
