/*
 * Location record whose string fields, such as rtLat, rtLon, rtName and rtAddr, mirror the keys of
 * each element in a reply's "list" array. putJson turns every element into one instance. It reads
 * no returnCode header, so rtnFlag, rtnMsg and isSuccess are left untouched.
 */
package com.ls.bs.android.xiex.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenlLocationVO extends BaseVO {
	private String rtLat;
	private String rtLon;
	private String rtTel;
	private String rtName;
	private String rtAddr;
	private String arerPoints;
	private String length;
	private String county;
	private String city;
	private String rtNo;
	private String countyName;
	private String rtCarNum;

	/**
	 * Returns an empty list when jsonstr is not a JSON object or has no "list" array. An element
	 * that fails stops the loop, and the items already built are returned.
	 */
	public static ArrayList<RenlLocationVO> putJson(String jsonstr) {
		ArrayList<RenlLocationVO> resultArr = new ArrayList<RenlLocationVO>();
		JSONArray jsonArray;
		try {
			jsonArray = new JSONObject(jsonstr).getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject itemObj = jsonArray.getJSONObject(i);
				RenlLocationVO itemVo = new RenlLocationVO();
				// Every field declared here is a String, so each is set from the same-named key,
				// or to "" when that key is missing. BaseVO's own fields are not declared in this
				// class and are left alone.
				setJson2Field(itemObj, itemVo);
				resultArr.add(itemVo);
			}
			return resultArr;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	public String getRtLat() {
		return rtLat;
	}

	public void setRtLat(String rtLat) {
		this.rtLat = rtLat;
	}

	public String getRtAddr() {
		return rtAddr;
	}

	public void setRtAddr(String rtAddr) {
		this.rtAddr = rtAddr;
	}

	public String getArerPoints() {
		return arerPoints;
	}

	public void setArerPoints(String arerPoints) {
		this.arerPoints = arerPoints;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getRtName() {
		return rtName;
	}

	public void setRtName(String rtName) {
		this.rtName = rtName;
	}

	public String getRtCarNum() {
		return rtCarNum;
	}

	public void setRtCarNum(String rtCarNum) {
		this.rtCarNum = rtCarNum;
	}

	public String getRtNo() {
		return rtNo;
	}

	public void setRtNo(String rtNo) {
		this.rtNo = rtNo;
	}

	public String getRtLon() {
		return rtLon;
	}

	public void setRtLon(String rtLon) {
		this.rtLon = rtLon;
	}

	public String getRtTel() {
		return rtTel;
	}

	public void setRtTel(String rtTel) {
		this.rtTel = rtTel;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

}
