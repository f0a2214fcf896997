/*
 * Holds one item of personal account data as a type code plus its value; both fields are read-only
 * here.
 */
package com.ls.bs.android.xiex.vo;

/**
 * [描述] :<br>个人账户信息VO（01：手机号；02：头像附件编号；03：称呼；04：姓名）
 */
public class AcctInfoVO {

	// 信息类型
	private String infoType;
	// 信息值
	private String infoValue;

	public String getInfoType() {
		return infoType;
	}

	public String getInfoValue() {
		return infoValue;
	}
}
