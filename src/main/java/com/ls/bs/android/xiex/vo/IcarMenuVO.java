/*
 * Fixed description of one home-page menu tile: a title, background and icon resource ids, and the
 * click callback. All four are set once by the constructor and only read afterwards.
 */
package com.ls.bs.android.xiex.vo;

import android.view.View;

/**
 * [描述] :<br>首页菜单实体类
 */
public class IcarMenuVO {

	// 菜单标题
	private String title;
	// 背景资源
	private int bgR;
	// 图标资源
	private int imgR;
	// 点击实现的回调
	private View.OnClickListener listener;

	public IcarMenuVO(String title, int bgR, int imgR, View.OnClickListener listener) {
		this.title = title;
		this.bgR = bgR;
		this.imgR = imgR;
		this.listener = listener;
	}

	public String getTitle() {
		return title;
	}

	public int getBgR() {
		return bgR;
	}

	public int getImgR() {
		return imgR;
	}

	public View.OnClickListener getListener() {
		return listener;
	}
}
