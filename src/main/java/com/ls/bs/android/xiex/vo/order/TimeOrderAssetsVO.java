/*
 * Plain holder for one asset of a time-based order, a type code and its value, filled by
 * TimeOrderVO from each assetsList element.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 车座 类
 *
 */
public class TimeOrderAssetsVO extends BaseVO{

	private static final long serialVersionUID = 1L;
    // 01:车辆 02:停车座
	private String assetsType;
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
