/*
 * Holds both the values sent in the latest-version query and the server's reply to it. appkey and
 * versionNo have setters, and QryService.qryNewAPPVersion reads them for the request. The reply
 * fields are read-only, and ResultInfo supplies the return code and message.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * APP版本信息（查询最新版本）
 */
public class APPVersion extends ResultInfo {

	// 应用标识（android）
	private String appkey;
	// 版本号
	private String versionNo;
	// 是否为最新版本（01：最新）
	private String isLastVersion;
	// 是否强制更新（0：非强制）
	private String forcedUpdate;
	// 新版本下载地址
	private String versionUrl;
	// 新版本说明
	private String versionDesc;

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getIsLastVersion() {
		return isLastVersion;
	}

	public String getForcedUpdate() {
		return forcedUpdate;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public String getVersionDesc() {
		return versionDesc;
	}
}
