/*
 * Represents one entry of an order list as a Serializable bean of string fields, with getters,
 * setters and a toString. The twelve-argument constructor fills every field except status and
 * statusName, which only their own setters assign. No value is validated or converted, so times
 * and amounts stay as the strings supplied.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 订单列表的实体类
 */
public class OrderInfo implements Serializable {

	/**
	 * Fixed serialization version; changing it stops previously serialized OrderInfo objects from
	 * deserializing.
	 */
	private static final long serialVersionUID = -4999694408439916513L;
	/**
	 * Constant string equal to the simple class name, available as a fixed key for storing and
	 * looking up an instance.
	 */
	public static final String SER_KEY = "OrderInfo";
    private String appNo;//订单号
    private String orderType;//订单类型
    private String orderTypeName;//订单类型名
    private String applyTime;//申请时间
    private String orderMode;//订单模式
    private String addr;//地址
    private String licenseNo;//车牌号

    private String status;//订单状态
    private String statusName;//订单状态名
    /**
     * The full constructor sets this pair, payStatus and payStatusName, but never status and
     * statusName above.
     */
    private String payStatus;
    private String payStatusName;

    private String busiStatus;//业务状态
    private String busiStatusName;//业务状态名
    private String orderAmt;//订单金额
    /**
     * Required because declaring the full constructor removes Java's implicit default constructor;
     * it leaves every field null.
     */
    public OrderInfo() {
    }
    public OrderInfo(String appNo, String orderType, String orderTypeName,
                     String applyTime, String orderMode, String addr,
                     String licenseNo, String payStatus, String payStatusName,
                     String busiStatus, String busiStatusName, String orderAmt) {
        // The parameters map one-to-one onto the fields with the same names, and because status
        // and statusName are not parameters, both stay null after this constructor.
        super();
        this.appNo = appNo;
        this.orderType = orderType;
        this.orderTypeName = orderTypeName;
        this.applyTime = applyTime;
        this.orderMode = orderMode;
        this.addr = addr;
        this.licenseNo = licenseNo;
        this.payStatus = payStatus;
        this.payStatusName = payStatusName;
        this.busiStatus = busiStatus;
        this.busiStatusName = busiStatusName;
        this.orderAmt = orderAmt;
    }




    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(String orderMode) {
        this.orderMode = orderMode;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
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

    public String getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(String busiStatus) {
        this.busiStatus = busiStatus;
    }

    public String getBusiStatusName() {
        return busiStatusName;
    }

    public void setBusiStatusName(String busiStatusName) {
        this.busiStatusName = busiStatusName;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    /**
     * Built by string concatenation, so any field that was never set prints as the text null.
     */
    @Override
    public String toString() {
        return "OrderInfo [appNo=" + appNo + ", orderType=" + orderType
                + ", orderTypeName=" + orderTypeName + ", applyTime="
                + applyTime + ", orderMode=" + orderMode + ", addr=" + addr
                + ", licenseNo=" + licenseNo + ", payStatus=" + status
                + ", payStatusName=" + statusName + ", busiStatus="
                + busiStatus + ", busiStatusName=" + busiStatusName
                + ", orderAmt=" + orderAmt + "]";
    }
    
    
}
