/*
 * Holds the attachment id of one vehicle image; it has a getter but no setter here.
 */
package com.ls.bs.android.xiex.vo;

/**
 * [描述] :<br>车辆图片（carImgList 的元素）
 */
public class ImageVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 图片附件编号
	private String imgId;

	public String getImgId() {
		return imgId;
	}
}
