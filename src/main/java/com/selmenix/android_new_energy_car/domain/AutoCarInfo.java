/*
 * Describes one vehicle offer at a business location. It holds type, brand, model and spec codes,
 * each paired with a display name, plus capacity, available count, coordinates, location details,
 * pictures and a Tariff2 list. Values are held as received, mostly as strings. The long
 * constructor fills the descriptive fields and the picture list but not tariffList, which is
 * reached only through its setter.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;
import java.util.List;

public class AutoCarInfo implements Serializable {
	public static final String SER_KEY = "AutoCarInfo";
	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 4187781745459938735L;
//	autoType	车辆类型	
	private String autoType;
//	autoTypeName	车辆类型名称	
	private String autoTypeName;
//	autoBrand	品牌	
	private String autoBrand;
//	autoBrandName	品牌名称	
	private String autoBrandName;
//	autoModel	型号	
	private String autoModel;
//	autoModelName	型号名称	
	private String autoModelName;
//	autoSpec	规格	
	private String autoSpec;
//	autoSpecName	规格名称	
	private String autoSpecName;
//	loadNum	载客量（辆）	
	private String loadNum;
//	loadWeight	载重量（吨）	
	private String loadWeight;
//	autoNum	可用车辆	
	private String autoNum;
	/**
	 * Longitude as a boxed Double, so it can be null when the value is missing. Unboxing a null
	 * into a double throws NullPointerException.
	 */
	private Double rtLon;
	/**
	 * Latitude, boxed like rtLon, so it is null until set.
	 */
	private Double rtLat;
//	colonyName	营业点名称	
	private String colonyName;
//	colonyNo	营业点编码	
	private String colonyNo;
//	colonyAddr	营业点地址	
	private String colonyAddr;
//	carImgList	车辆图片	
	private List<AutoCarImgInfo> carImgList;
	
	/**
	 * Stays null unless setTariffList is called, because neither constructor assigns it.
	 */
	private List<Tariff2> tariffList;
	
	public List<Tariff2> getTariffList() {
		return tariffList;
	}

	public void setTariffList(List<Tariff2> tariffList) {
		this.tariffList = tariffList;
	}

	/**
	 * Leaves every field null so the object can be filled through setters.
	 */
	public AutoCarInfo() {
		super();
	}

	/**
	 * Assigns carImgList and the scalar arguments to the fields of the same name. The picture list
	 * is kept by reference, so later changes through the caller's list show up in this object.
	 */
	public AutoCarInfo(String autoType, String autoTypeName, String autoBrand,
			String autoBrandName, String autoModel, String autoModelName,
			String autoSpec, String autoSpecName, String loadNum,
			String loadWeight, String autoNum, Double rtLon, Double rtLat,
			String colonyName, String colonyNo, String colonyAddr,
			List<AutoCarImgInfo> carImgList,
			List<AutoCarPriceRecordInfo> rentAmtList) {
		super();
		this.autoType = autoType;
		this.autoTypeName = autoTypeName;
		this.autoBrand = autoBrand;
		this.autoBrandName = autoBrandName;
		this.autoModel = autoModel;
		this.autoModelName = autoModelName;
		this.autoSpec = autoSpec;
		this.autoSpecName = autoSpecName;
		this.loadNum = loadNum;
		this.loadWeight = loadWeight;
		this.autoNum = autoNum;
		this.rtLon = rtLon;
		this.rtLat = rtLat;
		this.colonyName = colonyName;
		this.colonyNo = colonyNo;
		this.colonyAddr = colonyAddr;
		this.carImgList = carImgList;
	}

	public void getPostJson() {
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

	public String getAutoBrand() {
		return autoBrand;
	}

	public void setAutoBrand(String autoBrand) {
		this.autoBrand = autoBrand;
	}

	public String getAutoBrandName() {
		return autoBrandName;
	}

	public void setAutoBrandName(String autoBrandName) {
		this.autoBrandName = autoBrandName;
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

	public String getAutoSpec() {
		return autoSpec;
	}

	public void setAutoSpec(String autoSpec) {
		this.autoSpec = autoSpec;
	}

	public String getAutoSpecName() {
		return autoSpecName;
	}

	public void setAutoSpecName(String autoSpecName) {
		this.autoSpecName = autoSpecName;
	}

	/**
	 * Returns the passenger capacity as text. A caller that needs a number must parse it, and
	 * Integer.parseInt throws NumberFormatException on non-numeric or null input.
	 */
	public String getLoadNum() {
		return loadNum;
	}

	public void setLoadNum(String loadNum) {
		this.loadNum = loadNum;
	}

	public String getLoadWeight() {
		return loadWeight;
	}

	public void setLoadWeight(String loadWeight) {
		this.loadWeight = loadWeight;
	}

	public String getAutoNum() {
		return autoNum;
	}

	public void setAutoNum(String autoNum) {
		this.autoNum = autoNum;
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

	public String getColonyName() {
		return colonyName;
	}

	public void setColonyName(String colonyName) {
		this.colonyName = colonyName;
	}

	public String getColonyNo() {
		return colonyNo;
	}

	public void setColonyNo(String colonyNo) {
		this.colonyNo = colonyNo;
	}

	public String getColonyAddr() {
		return colonyAddr;
	}

	public void setColonyAddr(String colonyAddr) {
		this.colonyAddr = colonyAddr;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this
	 * object.
	 */
	public List<AutoCarImgInfo> getCarImgList() {
		return carImgList;
	}

	public void setCarImgList(List<AutoCarImgInfo> carImgList) {
		this.carImgList = carImgList;
	}
	
}
