/*
 * Response object that extends ResultInfo and adds a list of AccountWalletInfoVO asset entries.
 * The list stays null until setAssetsList is called.
 */
package com.ls.bs.android.xiex.vo;

import com.selmenix.android_new_energy_car.domain.ResultInfo;

import java.util.ArrayList;

/**
 * 
 * [描述] :<br>客戶資產列表的返回值對象
 * 
 */
public class AccountWalletListVO extends ResultInfo{

	/**
	 * 賬戶信息列表
	 */
	private ArrayList<AccountWalletInfoVO> assetsList; 

	public ArrayList<AccountWalletInfoVO> getAssetsList() {
		return assetsList;
	}

	public void setAssetsList(ArrayList<AccountWalletInfoVO> assetsList) {
		this.assetsList = assetsList;
	}
	
}
