/*
 * Holds the reply to the current-order query. putJson builds a new instance, fills the return head
 * through BaseVO, then passes the same top-level object to setJson2Field for the order, payment,
 * position and open-exception-order fields.
 */
package com.ls.bs.android.xiex.vo.car;

import com.ls.bs.android.xiex.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明
 * 获取当前订单接口回写VO
 * 
 */
public class GetNowOrderVO extends BaseVO {
	
	private String orderStatus;
	private String appNo;
	private String payStatus;
	private String status;
	private String rtLat;//车辆纬度
	private String rtLon;//车辆经度
	private String existsUndoAppFlag;//是否存在未关闭的异常订单
	
	/**
	 * A JSONException, for example from malformed json, is printed, and the instance is still
	 * returned as far as it was filled. The return value therefore carries no error flag from this
	 * method itself.
	 */
	public static GetNowOrderVO putJson(String json){
		GetNowOrderVO result = new GetNowOrderVO();
		try{
			JSONObject jsonObj = new JSONObject(json);
			initReturnHead(result, jsonObj);
			setJson2Field(jsonObj, result);
		}catch(JSONException e){
			e.printStackTrace();
		}
		return result;
	}
	

	public String getExistsUndoAppFlag() {
		return existsUndoAppFlag;
	}

	public void setExistsUndoAppFlag(String existsUndoAppFlag) {
		this.existsUndoAppFlag = existsUndoAppFlag;
	}

	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getAppNo() {
		return appNo;
	}
	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}


	public String getRtLat() {
		return rtLat;
	}

	public void setRtLat(String rtLat) {
		this.rtLat = rtLat;
	}


	public String getRtLon() {
		return rtLon;
	}


	public void setRtLon(String rtLon) {
		this.rtLon = rtLon;
	}

}
