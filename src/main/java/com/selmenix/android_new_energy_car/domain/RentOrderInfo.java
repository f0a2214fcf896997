/*
 * Serializable snapshot of one rental order: codes and display names for the order, service type,
 * car model, pickup and destination stores, pickup method, plate, payment and order status, plus
 * the pickup store's coordinates. An instance is filled either all at once through the 21-argument
 * constructor or field by field through setters, and nothing is validated or derived. The static
 * SER_KEY and serialVersionUID, with their static getters, are the only shared state.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

public class RentOrderInfo implements Serializable {	
	
	/**
	 * Fixed text key exposed by getSerKey; renaming it changes the key for every caller that uses
	 * it.
	 */
	public final static String SER_KEY = "RentOrderInfo";
	/**
	 * Kept fixed so that Java serialization still accepts previously serialized instances after
	 * compatible field changes. Changing it makes such data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5031623775101446104L;
	
	private String appNo; // 订单编号
	private String orderType;//订单类型
	private String applyTime;// 预订租车时间
	private String orderMode;// 订单类型
	private String rentType;// 起租类型
	private String autoType;// 服务类型
	private String autoTypeName;//服务类型名称
	private String autoModel;// 用车型号
	private String autoModelName; // 用车型号名称
	private String qcRtNo; // 取车门店
	private String rtName; // 取车门店名称
	private String crwMode;// 取车方式
	private String crwModeName;// 取车方式名称
	private String licenseNo;//车牌号
	private String payStatus;// 付款状态
	private String rentStatus;// 订单状态
	private String rentStatusName; // 订单状态名称
	/**
	 * The coordinates are doubles, so an instance made with the no-argument constructor reports
	 * 0.0 for both, not null, until they are set.
	 */
	private double rtLon; // 门店经度
	private double rtLat; // 门店纬度
	private String hcRtNo; // 目的地门店
	private String hcRtName; // 目的地门店名称
	
	/**
	 * Leaves every String field null and both coordinates at 0.0.
	 */
	public RentOrderInfo(){
		
	}
	
	/**
	 * Arguments are positional and follow the field declaration order. Nineteen of them are
	 * Strings, so swapping two neighbours such as rtName and crwMode still compiles and silently
	 * stores the wrong values. rtLon comes before rtLat.
	 */
	public RentOrderInfo(String appNo, String orderType, String applyTime, String orderMode, String rentType,
						 String autoType, String autoTypeName, String autoModel, String autoModelName,
						 String qcRtNo, String rtName, String crwMode, String crwModeName, String licenseNo,
						 String payStatus, String rentStatus, String rentStatusName, double rtLon, double rtLat,
						 String hcRtNo, String hcRtName) {
		// Calls Object's constructor, since the class extends nothing, and has no effect on the
		// fields.
		super();
		this.appNo = appNo;
		this.orderType = orderType;
		this.applyTime = applyTime;
		this.orderMode = orderMode;
		this.rentType = rentType;
		this.autoType = autoType;
		this.autoTypeName = autoTypeName;
		this.autoModel = autoModel;
		this.autoModelName = autoModelName;
		this.qcRtNo = qcRtNo;
		this.rtName = rtName;
		this.crwMode = crwMode;
		this.crwModeName = crwModeName;
		this.licenseNo = licenseNo;
		this.payStatus = payStatus;
		this.rentStatus = rentStatus;
		this.rentStatusName = rentStatusName;
		this.rtLon = rtLon;
		this.rtLat = rtLat;
		this.hcRtNo = hcRtNo;
		this.hcRtName = hcRtName;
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

	public String getAutoTypeName() {
		return autoTypeName;
	}

	public void setAutoTypeName(String autoTypeName) {
		this.autoTypeName = autoTypeName;
	}

	public String getAutoModel() {
		return autoModel;
	}

	public void setAutoModel(String autoModel) {
		this.autoModel = autoModel;
	}

	public String getAutoModelName() {
		return autoModelName;
	}

	public void setAutoModelName(String autoModelName) {
		this.autoModelName = autoModelName;
	}

	public String getQcRtNo() {
		return qcRtNo;
	}

	public void setQcRtNo(String qcRtNo) {
		this.qcRtNo = qcRtNo;
	}

	/**
	 * Name of the pickup store, paired with qcRtNo; the destination store's name is hcRtName.
	 */
	public String getRtName() {
		return rtName;
	}

	public void setRtName(String rtName) {
		this.rtName = rtName;
	}

	public String getCrwMode() {
		return crwMode;
	}

	public void setCrwMode(String crwMode) {
		this.crwMode = crwMode;
	}

	public String getCrwModeName() {
		return crwModeName;
	}

	public void setCrwModeName(String crwModeName) {
		this.crwModeName = crwModeName;
	}

	public String getLicenseNo() {
		return licenseNo;
	}

	public void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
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

	public String getRentStatusName() {
		return rentStatusName;
	}

	public void setRentStatusName(String rentStatusName) {
		this.rentStatusName = rentStatusName;
	}

	/**
	 * Longitude of the pickup store; read it together with getRtLat to get the store position.
	 */
	public double getRtLon() {
		return rtLon;
	}

	public void setRtLon(double rtLon) {
		this.rtLon = rtLon;
	}

	public double getRtLat() {
		return rtLat;
	}

	public void setRtLat(double rtLat) {
		this.rtLat = rtLat;
	}

	public String getHcRtNo() {
		return hcRtNo;
	}

	public void setHcRtNo(String hcRtNo) {
		this.hcRtNo = hcRtNo;
	}

	public String getHcRtName() {
		return hcRtName;
	}

	public void setHcRtName(String hcRtName) {
		this.hcRtName = hcRtName;
	}
	
	

	/**
	 * Static accessor for the serialization id; it is not part of any instance's state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public static String getSerKey() {
		return SER_KEY;
	}
	/**
	 * Prints all 21 fields in declaration order, with the coordinates as plain double text.
	 */
	@Override
	public String toString() {
		return "RentOrderInfo [appNo=" + appNo + ", orderType=" + orderType + ", applyTime=" + applyTime
				+ ", orderMode=" + orderMode + ", rentType=" + rentType + ", autoType=" + autoType + ", autoTypeName="
				+ autoTypeName + ", autoModel=" + autoModel + ", autoModelName=" + autoModelName + ", qcRtNo=" + qcRtNo
				+ ", rtName=" + rtName + ", crwMode=" + crwMode + ", crwModeName=" + crwModeName + ", licenseNo="
				+ licenseNo + ", payStatus=" + payStatus + ", rentStatus=" + rentStatus + ", rentStatusName="
				+ rentStatusName + ", rtLon=" + rtLon + ", rtLat=" + rtLat + ", hcRtNo=" + hcRtNo + ", hcRtName="
				+ hcRtName + "]";
	}
	
	
}
