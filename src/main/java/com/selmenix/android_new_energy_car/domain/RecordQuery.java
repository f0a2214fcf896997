/*
 * Models one application record and turns a JSON response into a list of them. putJson parses the
 * text and takes the queryList array through the inherited getJSONArray helper. For each element,
 * in order, it creates an instance and hands both to setJson2Field. Unlike RecordInfo, no
 * top-level value is copied onto the items.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App租车记录
 */
public class RecordQuery extends BaseVO {
	private String appNo;//申请单号
	private String appDate;//申请时间
	/**
	 * The amount, both dates and the status are all kept as text, so no format is enforced here.
	 */
	private String appAmount;//充值金额
	private String receivablesBank;//银行名称 
	private String receivablesCardNo;//收款账号   
	private String receivablesName;//收款人账户名   
	private String contactPhone;//绑定手机号
	private String appStatus;//订单状态
	private String payDate;//到账日期 
	
	public RecordQuery(){
		
	}
	/**
	 * Returns a fresh list on each call. Only JSONException is caught: it is printed, and the
	 * items already built stay in the result, so an error at index 3 of 5 yields the records from
	 * indexes 0 to 2.
	 */
	public static ArrayList<RecordQuery> putJson(String strJson){
		RecordQuery recordvo=null;
		ArrayList<RecordQuery> resultArr = new ArrayList<RecordQuery>();
		try {
			JSONArray arrJson = null;
			JSONObject jsonFest = new JSONObject(strJson);
			arrJson = getJSONArray(jsonFest,"queryList");
			for (int i = 0; i < arrJson.length(); i++) {
				recordvo=new RecordQuery();
				setJson2Field(arrJson.getJSONObject(i), recordvo);
				resultArr.add(recordvo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}
	
	public String getAppNo() {
		return appNo;
	}
	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}
	public String getAppDate() {
		return appDate;
	}
	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}
	public String getAppAmount() {
		return appAmount;
	}
	public void setAppAmount(String appAmount) {
		this.appAmount = appAmount;
	}
	public String getReceivablesBank() {
		return receivablesBank;
	}
	public void setReceivablesBank(String receivablesBank) {
		this.receivablesBank = receivablesBank;
	}
	public String getReceivablesCardNo() {
		return receivablesCardNo;
	}
	public void setReceivablesCardNo(String receivablesCardNo) {
		this.receivablesCardNo = receivablesCardNo;
	}
	public String getReceivablesName() {
		return receivablesName;
	}
	public void setReceivablesName(String receivablesName) {
		this.receivablesName = receivablesName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getAppStatus() {
		return appStatus;
	}
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}
	public String getPayDate() {
		return payDate;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	
	
}
