/*
 * Describes one business location returned by a query: its code, name, address, remark, phone,
 * coordinates, picture, vehicle count, city and county. It also holds the list of AutoCarInfo
 * offers there and three flags saying whether cars, buses or trucks are present. It extends
 * ResultInfo and is Serializable, so serializing it also writes the nested AutoCarInfo list.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

public class AutoCarResultInfo extends ResultInfo implements Serializable {

	public static final String SER_KEY = "AutoCarResultInfo";
	/**
	 * Fixed serialization version id. Keep it unchanged so stored instances still deserialize.
	 */
	private static final long serialVersionUID = 3536148805632853330L;

//	colonyNo	营业点编码	
	private String colonyNo;
//	colonyName	营业点名称	
	private String colonyName;
//	colonyAddr	营业点地址	
	private String colonyAddr;
//	colonyRemark	营业点备注	
	private String colonyRemark;
//	rtTel	营业点电话	
	private String rtTel;
//	rtLon	经度	
	private Double rtLon;
//	rtLat	纬度	
	private Double rtLat;
//	colonyImgUrl	营业点图片	
	private String colonyImgUrl;
//	fileName	文件名
	private String fileName;
//	length	车辆数	
	private String length;	
	
	/**
	 * Neither constructor sets city or county, so both stay null until their setters run.
	 */
	private String city;
	private String county;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	/**
	 * Vehicle offers at this location, kept by reference. getQueryList returns the same list
	 * object that the setter or constructor received.
	 */
	private List<AutoCarInfo> queryList;
	
	public AutoCarResultInfo() {
		super();
	}
	
	/**
	 * Assigns every field except city, county and the three flags. Those stay null and false until
	 * set separately.
	 */
	public AutoCarResultInfo(String colonyNo, String colonyName,
			String colonyAddr, String colonyRemark, String rtTel, Double rtLon,
			Double rtLat, String colonyImgUrl, String fileName, String length,
			List<AutoCarInfo> queryList) {
		super();
		this.colonyNo = colonyNo;
		this.colonyName = colonyName;
		this.colonyAddr = colonyAddr;
		this.colonyRemark = colonyRemark;
		this.rtTel = rtTel;
		this.rtLon = rtLon;
		this.rtLat = rtLat;
		this.colonyImgUrl = colonyImgUrl;
		this.fileName = fileName;
		this.length = length;
		this.queryList = queryList;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public void setColonyNo(String colonyNo) {
		this.colonyNo = colonyNo;
	}

	public String getColonyName() {
		return colonyName;
	}

	public void setColonyName(String colonyName) {
		this.colonyName = colonyName;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public void setColonyAddr(String colonyAddr) {
		this.colonyAddr = colonyAddr;
	}

	public String getColonyRemark() {
		return colonyRemark;
	}

	public void setColonyRemark(String colonyRemark) {
		this.colonyRemark = colonyRemark;
	}

	public String getRtTel() {
		return rtTel;
	}

	public void setRtTel(String rtTel) {
		this.rtTel = rtTel;
	}

	public Double getRtLon() {
		return rtLon;
	}

	public void setRtLon(Double rtLon) {
		this.rtLon = rtLon;
	}

	public Double getRtLat() {
		return rtLat;
	}

	public void setRtLat(Double rtLat) {
		this.rtLat = rtLat;
	}

	public String getColonyImgUrl() {
		return colonyImgUrl;
	}

	public void setColonyImgUrl(String colonyImgUrl) {
		this.colonyImgUrl = colonyImgUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public List<AutoCarInfo> getQueryList() {
		return queryList;
	}

	public void setQueryList(List<AutoCarInfo> queryList) {
		this.queryList = queryList;
	}

	/**
	 * The accessor follows the boolean "is" naming convention, so a JavaBeans-based mapper sees
	 * the property as haveCar, not isHaveCar.
	 */
	public boolean isHaveCar() {
		return isHaveCar;
	}

	public void setHaveCar(boolean isHaveCar) {
		this.isHaveCar = isHaveCar;
	}

	public boolean isHaveBus() {
		return isHaveBus;
	}

	public void setHaveBus(boolean isHaveBus) {
		this.isHaveBus = isHaveBus;
	}

	public boolean isHaveTruck() {
		return isHaveTruck;
	}

	public void setHaveTruck(boolean isHaveTruck) {
		this.isHaveTruck = isHaveTruck;
	}

	/**
	 * Primitive flags default to false and cannot be null. A freshly built object therefore
	 * reports no cars, buses or trucks until the setters run.
	 */
	private boolean isHaveCar;
	private boolean isHaveBus;
	private boolean isHaveTruck; 

	@Override
	public String toString() {
		// Lists every field declared here but not those of ResultInfo, since super.toString() is
		// not called.
		return "AutoCarResultInfo [colonyNo=" + colonyNo + ", colonyName="
				+ colonyName + ", colonyAddr=" + colonyAddr + ", colonyRemark="
				+ colonyRemark + ", rtTel=" + rtTel + ", rtLon=" + rtLon
				+ ", rtLat=" + rtLat + ", colonyImgUrl=" + colonyImgUrl
				+ ", fileName=" + fileName + ", length=" + length + ", city="
				+ city + ", county=" + county + ", queryList=" + queryList
				+ ", isHaveCar=" + isHaveCar + ", isHaveBus=" + isHaveBus
				+ ", isHaveTruck=" + isHaveTruck + "]";
	}

	
	
}
