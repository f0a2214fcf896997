/*
 * Response object extending ResultInfo that carries a contact name string and two lists, one of
 * AcctCertToFrontVO entries and one of CredentialsVerifyVO entries.
 */
package com.ls.bs.android.xiex.vo;

import com.selmenix.android_new_energy_car.domain.ResultInfo;

import java.util.ArrayList;

/**
 *  
 * [描述] :<br>賬戶对应用户以及联系人信息
 * 
 */
public class AcctCertToFrontListVO extends ResultInfo{

	private ArrayList<AcctCertToFrontVO> queryList;
	
	/**
	 * 联系人
	 */
	private String custName;
	
	private ArrayList<CredentialsVerifyVO> queryList2;

	/**
	 * getList and setList read and write the queryList field, so this list is not reached through
	 * a getQueryList accessor.
	 */
	public ArrayList<AcctCertToFrontVO> getList() {
		return queryList;
	}

	public void setList(ArrayList<AcctCertToFrontVO> list) {
		this.queryList = list;
	}

	public String getCustName() {
		return custName;
	}

	public void setCustName(String custName) {
		this.custName = custName;
	}

	public ArrayList<CredentialsVerifyVO> getQueryList2() {
		return queryList2;
	}

	public void setQueryList2(ArrayList<CredentialsVerifyVO> queryList2) {
		this.queryList2 = queryList2;
	}
	
	
}
