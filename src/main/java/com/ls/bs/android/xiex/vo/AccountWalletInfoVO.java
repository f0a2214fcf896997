/*
 * Plain holder for one asset entry, pairing an asset type string with an asset value string, read
 * and written through the getters and setters below.
 */
package com.ls.bs.android.xiex.vo;

/**
 * 
 * [描述] :<br>客戶資產列表返回值對象
 * 
 */
public class AccountWalletInfoVO{

	/**
	 * 客戶資產信息
	 */
	private String assetsType;
	
	/**
	 * 客戶錢包值
	 */
	private String assetsValue;

	public String getAssetsType() {
		return assetsType;
	}

	public void setAssetsType(String assetsType) {
		this.assetsType = assetsType;
	}

	public String getAssetsValue() {
		return assetsValue;
	}

	public void setAssetsValue(String assetsValue) {
		this.assetsValue = assetsValue;
	}
	
}
