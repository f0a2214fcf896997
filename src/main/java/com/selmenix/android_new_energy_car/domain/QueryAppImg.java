/*
 * App image query: imgType has a setter, and queryList holds the AppImg entries found.
 */
package com.selmenix.android_new_energy_car.domain;

import java.util.List;

/**
 * 应用图片查询
 */
public class QueryAppImg extends ResultInfo {

	// 图片类型
	private String imgType;
	// 图片列表
	private List<AppImg> queryList;

	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	public List<AppImg> getQueryList() {
		return queryList;
	}
}
