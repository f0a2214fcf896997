/*
 * Holds one vehicle image from a car-order detail: its attachment id and its image file name, both
 * read-only here.
 */
package com.ls.bs.android.xiex.vo.car;

import com.ls.bs.android.xiex.vo.BaseVO;

/**
 * 类说明
 * 用车订单详情中的车辆图片（carImgList 的元素）
 */
public class CarOrderInfoImgListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 图片附件编号
	private String imgId;
	// 图片文件名
	private String carImgUrl;

	public String getImgId() {
		return imgId;
	}

	public String getCarImgUrl() {
		return carImgUrl;
	}
}
