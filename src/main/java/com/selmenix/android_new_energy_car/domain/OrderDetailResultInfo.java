/*
 * Holds the detail of one order as plain string, Double and list fields, and converts between the
 * order and JSON. getJson and getJsonP each build a small request body with one key. putJson
 * parses a response string into a new instance, passing the parsed object first to initReturnHead
 * and then to setJson2Field. Every other member is a getter or setter over one field with no
 * validation or conversion, so amounts, times and statuses stay as the strings received. The class
 * is Serializable, but its charge detail list is transient and is lost when the object is
 * serialized.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情实体类
 */
public class OrderDetailResultInfo extends BaseVO implements Serializable {

	/**
	 * Fixed serialization version: if it changes, instances serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -1379706472475077474L;
	/**
	 * Constant string equal to the simple class name, available as a fixed key for storing and
	 * looking up an instance.
	 */
	public static final String SER_KEY = "OrderDetailResultInfo";
    private String appNo;
    private String custNo;
    private String custName;
    private String orderType;
    private String orderMode;
    private String rentType;
    private String autoType;
    private String autoTypeName;
    private String autoModel;
    private String autoModelImgUrl;
    private String autoModelFileName;// 车型描述
    private String autoModelName;// 车型
    private String qcRtNo;
    private String qcRtName;
    private String hcRtNo;
    private String hcRtName;
    private String crwMode;
    private String crwModeName;
    private String licenseNo;
    private String pttrcTime;
    private String prtrcTime;
    /**
     * These balances are kept as strings exactly as assigned, so any arithmetic must parse them
     * first, and an empty or non-numeric value fails at that parse rather than here.
     */
    private String prepayTBal;
    private String earnestBal;
    private String settleBal;
    private String payStatus;
    private String rentStatus;
    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0; unboxing a null value into a
     * double throws NullPointerException.
     */
    private Double rtLon;
    private Double rtLat;
    private String loadNum;
    private String payStatusName;
    private String existsUndoAppFlag;
    private String orderAmt;// 订单支付金额
    private String pointsDedBal;// 积分抵扣金额
    private String couponDedBal;// 优惠券抵扣金额
    private String invoiceFlag;// 发票标志
    private String reletStatus;// 续租状态
    private String invoiceStatus;// 发票状态
    private String city;
    private String county;
    private String returnMsg;
    private String invoiceFlagName;// 发票标志名称
    private String invoiceStatusName;// 发票状态名称
    private String rentStatusName;// 租赁状态名称
    /**
     * Because the field is transient, Java serialization skips it: after a serialize and
     * deserialize round trip this list is null, and ChargeDet does not need to be Serializable for
     * the rest of the object to serialize.
     */
    private transient List<ChargeDet> prcChargeDetList;// 充值明细

	/**
	 * Reads the int field declared further down, which holds 0 until something assigns it.
	 */
	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * A primitive int, so an instance that never received a code reports 0 and never null.
     */
    private int returnCode;


    /**
     * putJson relies on this no-argument constructor, which leaves every reference field null and
     * returnCode at 0.
     */
    public OrderDetailResultInfo() {
    }

    // 拼接json字符串
    public static String getJson(String appno) {
        // Builds a one-key object, so "A100" yields {"appNo":"A100"}; the starting value of result
        // is what comes back if put throws JSONException.
        String result = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // With org.json, put with a null value removes the key instead of storing JSON null,
            // so a null appno produces "{}".
            jsonObject.put("appNo", appno);
            result = jsonObject.toString();
        } catch (JSONException e) {
            // Only prints the stack trace; the method then returns the initial value of result
            // instead of throwing.
            e.printStackTrace();
        }
        return result;
    }

    // 拼接json字符串
    public static String getJsonP(String tellPhone) {
        // Uses the same pattern as getJson with the key "mobile", so "123" gives {"mobile":"123"}
        // and a null tellPhone gives "{}".
        String result = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile", tellPhone);
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Always returns a new, non-null instance. If jsonStr is not valid JSON, the constructor on
     * the next line throws and the caller gets an instance with every field at its default.
     * initReturnHead runs before setJson2Field, so if the second call throws, anything the first
     * call already set stays on the returned object. Both catch blocks only print the stack trace,
     * so a caller can tell a failed parse from a real response only by checking the fields.
     */
    public static OrderDetailResultInfo putJson(String jsonStr) {
        OrderDetailResultInfo orderDetails = new OrderDetailResultInfo();
        try {
            // Parsing happens first, so malformed input stops the method before either helper is
            // called.
            JSONObject fristJson = new JSONObject(jsonStr);
            initReturnHead(orderDetails,fristJson);
            setJson2Field(fristJson, orderDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderDetails;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public String getPointsDedBal() {
        return pointsDedBal;
    }

    public void setPointsDedBal(String pointsDedBal) {
        this.pointsDedBal = pointsDedBal;
    }

    public String getCouponDedBal() {
        return couponDedBal;
    }

    public void setCouponDedBal(String couponDedBal) {
        this.couponDedBal = couponDedBal;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getInvoiceFlagName() {
        return invoiceFlagName;
    }

    public void setInvoiceFlagName(String invoiceFlagName) {
        this.invoiceFlagName = invoiceFlagName;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceStatusName() {
        return invoiceStatusName;
    }

    public void setInvoiceStatusName(String invoiceStatusName) {
        this.invoiceStatusName = invoiceStatusName;
    }

    public String getReletStatus() {
        return reletStatus;
    }

    public void setReletStatus(String reletStatus) {
        this.reletStatus = reletStatus;
    }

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

    // 充值明细集合
    public List<ChargeDet> getPrcChargeDetList() {
        // Returns the stored reference rather than a copy, so changes made through it affect this
        // object; after deserialization it is null because the field is transient.
        return prcChargeDetList;
    }

    public void setPrcChargeDetList(List<ChargeDet> prcChargeDetList) {
        this.prcChargeDetList = prcChargeDetList;
    }

    public String getRentStatusName() {
        return rentStatusName;
    }

    public void setRentStatusName(String rentStatusName) {
        this.rentStatusName = rentStatusName;
    }

    public String getExistsUndoAppFlag() {
        return existsUndoAppFlag;
    }

    public void setExistsUndoAppFlag(String existsUndoAppFlag) {
        this.existsUndoAppFlag = existsUndoAppFlag;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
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

    public String getAutoTypeName() {
        return autoTypeName;
    }

    public void setAutoTypeName(String autoTypeName) {
        this.autoTypeName = autoTypeName;
    }

    public String getAutoModel() {
        return this.autoModel;
    }

    public void setAutoModel(String autoModel) {
        this.autoModel = autoModel;
    }

    public String getAutoModelImgUrl() {
        return autoModelImgUrl;
    }

    public void setAutoModelImgUrl(String autoModelImgUrl) {
        this.autoModelImgUrl = autoModelImgUrl;
    }

    public String getAutoModelFileName() {
        return autoModelFileName;
    }

    public void setAutoModelFileName(String autoModelFileName) {
        this.autoModelFileName = autoModelFileName;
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

    public String getQcRtName() {
        return qcRtName;
    }

    public void setQcRtName(String qcRtName) {
        this.qcRtName = qcRtName;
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

    public String getSettleBal() {
        return settleBal;
    }

    public void setSettleBal(String settleBal) {
        this.settleBal = settleBal;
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

    /**
     * May return null when no longitude was set; callers that unbox it need a null check.
     */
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

    public String getLoadNum() {
        return loadNum;
    }

    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public String getPayStatusName() {
        return payStatusName;
    }

    public void setPayStatusName(String payStatusName) {
        this.payStatusName = payStatusName;
    }

    /**
     * Returns the stored list of string-to-string maps as is, or null if none was set; this class
     * imposes no keys on the maps.
     */
    public List<Map<String, String>> getBalList() {
        return balList;
    }

    public void setBalList(List<Map<String, String>> balList) {
        this.balList = balList;
    }

    private List<Map<String, String >> balList ;

    /**
     * Fields are joined in declaration order from appNo through existsUndoAppFlag, then balList.
     * orderAmt, the deduction and invoice fields, reletStatus, city, county, the return fields and
     * the charge detail list are not printed. A null field appears as the text null.
     */
    @Override
    public String toString() {
        return "OrderDetailResultInfo [appNo=" + appNo + ", custNo=" + custNo
                + ", custName=" + custName + ", orderType=" + orderType
                + ", orderMode=" + orderMode + ", rentType=" + rentType
                + ", autoType=" + autoType + ", autoTypeName=" + autoTypeName
                + ", autoModel=" + autoModel + ", autoModelImgUrl="
                + autoModelImgUrl + ", autoModelFileName=" + autoModelFileName
                + ", autoModelName=" + autoModelName + ", qcRtNo=" + qcRtNo
                + ", qcRtName=" + qcRtName + ", hcRtNo=" + hcRtNo
                + ", hcRtName=" + hcRtName + ", crwMode=" + crwMode
                + ", crwModeName=" + crwModeName + ", licenseNo=" + licenseNo
                + ", pttrcTime=" + pttrcTime + ", prtrcTime=" + prtrcTime
                + ", prepayTBal=" + prepayTBal + ", earnestBal=" + earnestBal
                + ", settleBal=" + settleBal + ", payStatus=" + payStatus
                + ", rentStatus=" + rentStatus + ", rtLon=" + rtLon
                + ", rtLat=" + rtLat + ", loadNum=" + loadNum
                + ", payStatusName=" + payStatusName + ", existsUndoAppFlag="
                + existsUndoAppFlag + ", balList=" + balList + "]";
    }
}
