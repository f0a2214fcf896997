/*
 * Read-only record of one app image: its attachment number, file name, display name and the
 * address opened when it is tapped. It has getters only.
 */
package com.selmenix.android_new_energy_car.domain;

/**
 * 应用图片信息
 */
public class AppImg {

	// 图片附件编号
	private String imgUrl;
	// 图片文件名
	private String fileName;
	// 点击跳转地址
	private String linkUrl;
	// 图片名称
	private String imgName;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getImgName() {
		return imgName;
	}
}
