/*
 * Extends ResultInfo with the fields of a submitted order: type, mode and code strings, two time
 * strings, balance strings, two charge lists, status flags and invoice mailing details. Each field
 * is a plain string or list reached through its own getter and setter, with no validation, so
 * values keep whatever form they were assigned in. Only the no-argument constructor exists, so
 * every field starts null. toString covers the order fields but leaves out the invoice and payment
 * group.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 订单提交结果实体
 */
public class OrderSubmitResultInfo extends ResultInfo {

    private String mobile;
    private String orderType;
    private String orderMode;
    private String rentType;
    private String autoType;
    private String autoModel;
    private String qcRtNo;
    private String hcRtNo;
    private String crwMode;
    private String licenseNo;
    private String pttrcTime;
    private String prtrcTime;
    /**
     * Both balances are strings, so any sum or comparison must parse them first, and an empty or
     * non-numeric value fails at that parse.
     */
    private String prepayTBal;
    private String earnestBal;
    /**
     * There are two separate lists: this one holds Charging items and the next holds ChargeDet
     * items. In OrderDetailResultInfo the ChargeDet list is transient, but here it is an ordinary
     * field.
     */
    private List<Charging> prcChargeList;
    private List<ChargeDet> prcChargeDetList;
    private String appNo;
    private String existsUndoAppFlag;
    private String payStatus;
    private String rentStatus;
    private String invoiceFlag;// 发票标志
    private String invoiceTitle;//发票抬头
    private String postCode;//发票邮编
    private String mailAddr;//邮寄地址
    private String recipients;//收件人
    private String phoneNo;//收件人电话
    /**
     * payMoney and invoiceMailAmt are strings and are set independently, so this class never
     * derives one from the other or from the balances above.
     */
    private String payMoney;//支付金额
    private String invoiceMailAmt;//邮寄费
    
    /**
     * Each invoice accessor reads or writes one field with no checks, so the flag, title and
     * mailing fields can be set in any combination, including a mailing address with no invoice
     * flag.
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

	/**
	 * The only constructor; every field starts null until its setter is called.
	 */
	public OrderSubmitResultInfo() {

	}

    /**
     * Prints fields in declaration order from mobile through rentStatus, including both charge
     * lists. invoiceFlag, the mailing fields, payMoney and invoiceMailAmt never appear in this
     * output.
     */
    @Override
    public String toString() {
        return "OrderSubmitResultInfo [mobile=" + mobile + ", orderType="
                + orderType + ", orderMode=" + orderMode + ", rentType="
                + rentType + ", autoType=" + autoType + ", autoModel="
                + autoModel + ", qcRtNo=" + qcRtNo + ", hcRtNo=" + hcRtNo
                + ", crwMode=" + crwMode + ", licenseNo=" + licenseNo
                + ", pttrcTime=" + pttrcTime + ", prtrcTime=" + prtrcTime
                + ", prepayTBal=" + prepayTBal + ", earnestBal=" + earnestBal
                + ", prcChargeList=" + prcChargeList + ", prcChargeDetList="
                + prcChargeDetList + ", appNo=" + appNo
                + ", existsUndoAppFlag=" + existsUndoAppFlag + ", payStatus="
                + payStatus + ", rentStatus=" + rentStatus + "]";
    }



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

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getAutoType() {
        return autoType;
    }

    public void setAutoType(String autoType) {
        this.autoType = autoType;
    }

    public String getAutoModel() {
        return autoModel;
    }

    public void setAutoModel(String autoModel) {
        this.autoModel = autoModel;
    }

    public String getQcRtNo() {
        return qcRtNo;
    }

    public void setQcRtNo(String qcRtNo) {
        this.qcRtNo = qcRtNo;
    }

    public String getHcRtNo() {
        return hcRtNo;
    }

    public void setHcRtNo(String hcRtNo) {
        this.hcRtNo = hcRtNo;
    }

    public String getCrwMode() {
        return crwMode;
    }

    public void setCrwMode(String crwMode) {
        this.crwMode = crwMode;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getPttrcTime() {
        return pttrcTime;
    }

    public void setPttrcTime(String pttrcTime) {
        this.pttrcTime = pttrcTime;
    }

    public String getPrtrcTime() {
        return prtrcTime;
    }

    public void setPrtrcTime(String prtrcTime) {
        this.prtrcTime = prtrcTime;
    }

    public String getPrepayTBal() {
        return prepayTBal;
    }

    public void setPrepayTBal(String prepayTBal) {
        this.prepayTBal = prepayTBal;
    }

    public String getEarnestBal() {
        return earnestBal;
    }

    public void setEarnestBal(String earnestBal) {
        this.earnestBal = earnestBal;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this object.
     */
    public List<Charging> getPrcChargeList() {
        return prcChargeList;
    }

    public void setPrcChargeList(List<Charging> prcChargeList) {
        this.prcChargeList = prcChargeList;
    }

    public List<ChargeDet> getPrcChargeDetList() {
        return prcChargeDetList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list are visible here.
     */
    public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
        this.prcChargeDetList = prcChargeDetList;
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

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(String rentStatus) {
        this.rentStatus = rentStatus;
    }

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

}
