/*
 * Plain holder for one tariff entry: product, pricing, item, time-share, region and validity
 * values, each a String with a getter and setter. It does not extend ResultInfo, so it has no
 * reply header. It declares no toString, equals or hashCode, so two instances with equal values
 * are not equal and print in the default Object form.
 */
package com.selmenix.android_new_energy_car.domain;

import java.io.Serializable;

/**
 * 
 * 电价信息
 * 
 */
public class Tariff2 implements Serializable {
	/**
	 * Changing this id makes instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 3806575528227347653L;
	/**
	 * Every field is a String, so values that look numeric, such as the rate values, startValue,
	 * endValue, calcPriority and limitNum, stay text until a caller parses them. Each is null
	 * until its setter runs.
	 */
	private String tsId;
	/**
	 * The setter for this field sits far below the getter, next to setRateUnit.
	 */
	private String scaledRateValue;
	private String unit;
	private String unitName;
	private String itemId;
	private String startValue;
	private String calcPriority;
	private String productId;
	private String productCode;
	/**
	 * Spelled builDate; filling fields by name, as ResultInfo.setJson2Field does, matches the key
	 * "builDate" exactly as written.
	 */
	private String builDate;
	private String productType;
	private String city;
	private String tariffId;
	private String calcRule;
	private String pricingPlanId;
	/**
	 * Flags such as mileLimitFlag, needFlag, tsFlag and refTsFlag are kept as text, with no check
	 * on which values are allowed.
	 */
	private String mileLimitFlag;
	private String status;
	private String productDesc;
	/**
	 * No check keeps startTime before endTime, startValue below endValue, or effDate before
	 * expDate; whatever the setters receive is stored.
	 */
	private String startTime;
	private String endTime;
	private String tsCodeName;
	/**
	 * The *Name fields sit beside their code fields (billingMode, elecMode, tsCode, unit), and
	 * nothing keeps a name consistent with its code.
	 */
	private String billingModeName;
	private String chargeItemCode;
	private String rateUnit;
	private String tariffType;
	private String tsCode;
	private String itemDesc;
	private String elecModeName;
	private String needFlag;
	private String productName;
	private String endValue;
	private String elecMode;
	private String itemName;
	private String expDate;
	private String sectType;
	private String effDate;
	private String autoModel;
	private String tsFlag;
	private String county;
	/**
	 * When filled through ResultInfo.setJson2Field, a missing key sets the field to "" rather than
	 * leaving it null, so callers may see either.
	 */
	private String billingMode;
	private String refTsFlag;
	private String pricingCombId;
	private String fixedRateValue;
	private String pricingSectId;
	private String limitNum;
	// 分时计费
	private String tsTimeList;

	/**
	 * Getter and setter for tsTimeList come first and use the same name as the field, which
	 * reflection-based filling relies on.
	 */
	public String getTsTimeList() {
		return tsTimeList;
	}

	public void setTsTimeList(String tsTimeList) {
		this.tsTimeList = tsTimeList;
	}

	/**
	 * Getter only; setScaledRateValue is declared further down.
	 */
	public String getScaledRateValue() {
		return scaledRateValue;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getMileLimitFlag() {
		return mileLimitFlag;
	}

	public void setMileLimitFlag(String mileLimitFlag) {
		this.mileLimitFlag = mileLimitFlag;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getRefTsFlag() {
		return refTsFlag;
	}

	public void setRefTsFlag(String refTsFlag) {
		this.refTsFlag = refTsFlag;
	}

	public String getTsFlag() {
		return tsFlag;
	}

	public void setTsFlag(String tsFlag) {
		this.tsFlag = tsFlag;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public String getItemDesc() {
		return itemDesc;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public String getPricingCombId() {
		return pricingCombId;
	}

	public void setPricingCombId(String pricingCombId) {
		this.pricingCombId = pricingCombId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getCalcRule() {
		return calcRule;
	}

	public void setCalcRule(String calcRule) {
		this.calcRule = calcRule;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getTsId() {
		return tsId;
	}

	public void setTsId(String tsId) {
		this.tsId = tsId;
	}

	public String getTariffType() {
		return tariffType;
	}

	public void setTariffType(String tariffType) {
		this.tariffType = tariffType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFixedRateValue() {
		return fixedRateValue;
	}

	public void setFixedRateValue(String fixedRateValue) {
		this.fixedRateValue = fixedRateValue;
	}

	public String getSectType() {
		return sectType;
	}

	public void setSectType(String sectType) {
		this.sectType = sectType;
	}

	public String getAutoModel() {
		return autoModel;
	}

	public void setAutoModel(String autoModel) {
		this.autoModel = autoModel;
	}

	public String getCalcPriority() {
		return calcPriority;
	}

	public void setCalcPriority(String calcPriority) {
		this.calcPriority = calcPriority;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPricingPlanId() {
		return pricingPlanId;
	}

	public void setPricingPlanId(String pricingPlanId) {
		this.pricingPlanId = pricingPlanId;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}

	public String getEffDate() {
		return effDate;
	}

	public void setEffDate(String effDate) {
		this.effDate = effDate;
	}

	public String getNeedFlag() {
		return needFlag;
	}

	public void setNeedFlag(String needFlag) {
		this.needFlag = needFlag;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public String getBuilDate() {
		return builDate;
	}

	public void setBuilDate(String builDate) {
		this.builDate = builDate;
	}

	public String getPricingSectId() {
		return pricingSectId;
	}

	public void setPricingSectId(String pricingSectId) {
		this.pricingSectId = pricingSectId;
	}

	public String getStartValue() {
		return startValue;
	}

	public void setStartValue(String startValue) {
		this.startValue = startValue;
	}

	public String getRateUnit() {
		return rateUnit;
	}

	public void setRateUnit(String rateUnit) {
		this.rateUnit = rateUnit;
	}

	/**
	 * Setter for scaledRateValue, whose getter is near the top of the accessors.
	 */
	public void setScaledRateValue(String scaledRateValue) {
		this.scaledRateValue = scaledRateValue;
	}

	public String getTariffId() {
		return tariffId;
	}

	public void setTariffId(String tariffId) {
		this.tariffId = tariffId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getTsCodeName() {
		return tsCodeName;
	}

	public void setTsCodeName(String tsCodeName) {
		this.tsCodeName = tsCodeName;
	}

	public String getElecMode() {
		return elecMode;
	}

	public void setElecMode(String elecMode) {
		this.elecMode = elecMode;
	}

	public String getBillingMode() {
		return billingMode;
	}

	public void setBillingMode(String billingMode) {
		this.billingMode = billingMode;
	}

	public String getTsCode() {
		return tsCode;
	}

	public void setTsCode(String tsCode) {
		this.tsCode = tsCode;
	}

	public String getBillingModeName() {
		return billingModeName;
	}

	public void setBillingModeName(String billingModeName) {
		this.billingModeName = billingModeName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getChargeItemCode() {
		return chargeItemCode;
	}

	public void setChargeItemCode(String chargeItemCode) {
		this.chargeItemCode = chargeItemCode;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getElecModeName() {
		return elecModeName;
	}

	public void setElecModeName(String elecModeName) {
		this.elecModeName = elecModeName;
	}

}
