/*
 * Response object extending ResultInfo that holds a list of AcctInfoVO entries, exposed through
 * getList and setList.
 */
package com.ls.bs.android.xiex.vo;

import com.selmenix.android_new_energy_car.domain.ResultInfo;

import java.util.ArrayList;

/**
 *  
 * [描述] :<br>个人账户信息VO对象列表形式（比如账户资产查询，返回个人下所有账户资产资料，所以为list类型）
 * 
 */
public class AcctInfoListVO extends ResultInfo {
	
	private ArrayList<AcctInfoVO> list;
	public ArrayList<AcctInfoVO> getList() {
		return list;
	}
	public void setList(ArrayList<AcctInfoVO> list) {
		this.list = list;
	}
	

}
