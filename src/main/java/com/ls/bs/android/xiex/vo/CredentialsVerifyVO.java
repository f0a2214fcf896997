/*
 * Holds one extra account parameter as a name string and a value string, read and written through
 * plain getters and setters.
 */
package com.ls.bs.android.xiex.vo;

/**
 * 
 * [描述] :<br>以及联系人信息vo对象
 * 
 */
public class CredentialsVerifyVO{
	
	/**
	 * 联系电话
	 */
	private String extraAccParamValue;
	/**
	 * 联系电话\标志位
	 */
	private String extraAccParam;
	public String getExtraAccParamValue() {
		return extraAccParamValue;
	}
	public void setExtraAccParamValue(String extraAccParamValue) {
		this.extraAccParamValue = extraAccParamValue;
	}
	public String getExtraAccParam() {
		return extraAccParam;
	}
	public void setExtraAccParam(String extraAccParam) {
		this.extraAccParam = extraAccParam;
	}
}
