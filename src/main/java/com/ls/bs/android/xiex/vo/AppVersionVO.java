/*
 * Holds the app name, new version, URL and feature text, and builds the JSON request body that
 * reports the app's current version.
 */
package com.ls.bs.android.xiex.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * [描述] :<br>新版本发布情况
 * 
 */
public class AppVersionVO {
	/**
	 * 程序名
	 */
	private String APPNAME;
	/**
	 * 监测版本
	 */
	private String NEWVERSION;
	private String APPURL;
	private String FEATURE;

	/**
	 * Returns a one-key JSON string such as {"CURRVERSION":"2.1"}. If put throws, the error is
	 * printed and the empty object "{}" is returned.
	 */
	public static String getVersionJson(String appVersion){
		JSONObject reuslt = new JSONObject();
		try {
			reuslt.put("CURRVERSION", appVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reuslt.toString();
	}
	public String getAPPNAME() {
		return APPNAME;
	}
	public void setAPPNAME(String aPPNAME) {
		APPNAME = aPPNAME;
	}
	public String getNEWVERSION() {
		return NEWVERSION;
	}
	public void setNEWVERSION(String nEWVERSION) {
		NEWVERSION = nEWVERSION;
	}
	public String getAPPURL() {
		return APPURL;
	}
	public void setAPPURL(String aPPURL) {
		APPURL = aPPURL;
	}
	public String getFEATURE() {
		return FEATURE;
	}
	public void setFEATURE(String fEATURE) {
		FEATURE = fEATURE;
	}
}
