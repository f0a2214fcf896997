/*
 * Holds a pricing unit's name and description; estimate items and package tiers each get their own
 * instance.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 计价单位
 */
public class PriceUnitVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 单位名称
	private String unitName;
	// 单位描述
	private String desc;

	public String getUnitName() {
		return unitName;
	}

	public String getDesc() {
		return desc;
	}
}
