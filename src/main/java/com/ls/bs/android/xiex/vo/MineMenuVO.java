/*
 * Describes one row of the personal menu. A row has a title, optional right-side text or icon
 * resource, a badge flag and count, a click listener, and type and item identifiers. Each
 * constructor fills only its own subset of fields; the rest stay at Java defaults (0, false, null)
 * until a setter changes them.
 */
package com.ls.bs.android.xiex.vo;

import android.view.View;

/**
 * [描述] :<br>
 * 我的模块菜单实体类
 * 
 */
public class MineMenuVO {
	/**
	 * 顺序ID
	 */
	private int id;
	/**
	 * 数目标题
	 */
	private String title;
	/**
	 * 右侧显示的图标资源
	 */
	private int imvR;
	/**
	 * 是否需要显示提示框
	 */
	private boolean needPupo;
	/**
	 * 提示框里面的显示值
	 */
	private int puPoCount;

	/**
	 * 点击实现的回调
	 */
	private View.OnClickListener listener;
	/**
	 * 类型标识
	 */
	private int selectType;
	/**
	 * item类型编号
	 */
	private String itemNo;
	/**
	 * 右边显示的内容
	 */
	private String rightContent;

	/**
	 * Row chosen by type and item number rather than by a listener; listener stays null and imvR
	 * stays 0.
	 */
	public MineMenuVO(String title, String rightContent, int selecttype,
			String itemno) {
		this.title = title;
		this.rightContent = rightContent;
		this.selectType = selecttype;
		this.itemNo = itemno;
	}

	/**
	 * Row with text on the right and a click callback; imvR stays 0, so no icon resource is set.
	 */
	public MineMenuVO(String title, String rightContent,
			View.OnClickListener listener) {
		this.title = title;
		this.rightContent = rightContent;
		this.listener = listener;
	}

	/**
	 * Row with an icon resource on the right and a click callback; rightContent stays null.
	 */
	public MineMenuVO(String title, int imvR, View.OnClickListener listener) {
		this.title = title;
		this.imvR = imvR;
		this.listener = listener;
	}

	/**
	 * 得到顺序ID
	 */
	public int getId() {
		return id;
	}

	/**
	 * 设置顺序ID
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 得到标题内容
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 设置标题内容
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 得到要在右边显示的图标资源
	 */
	public int getImvR() {
		return imvR;
	}

	/**
	 * 设置要在右边显示的图标资源
	 */
	public void setImvR(int imvR) {
		this.imvR = imvR;
	}

	/**
	 * 是否需要显示提示框
	 */
	public boolean isNeedPupo() {
		return needPupo;
	}

	/**
	 * 设置是否需要显示提示框
	 */
	public void setNeedPupo(boolean needPupo) {
		this.needPupo = needPupo;
	}

	/**
	 * 提示框里面的显示值
	 */
	public int getPuPoCount() {
		return puPoCount;
	}

	/**
	 * 设置提示框里面的显示值
	 */
	public void setPuPoCount(int puPoCount) {
		this.puPoCount = puPoCount;
	}

	public View.OnClickListener getListener() {
		return listener;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public String getRightContent() {
		return rightContent;
	}

	public void setRightContent(String rightContent) {
		this.rightContent = rightContent;
	}

	public int getSelectType() {
		return selectType;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

}
