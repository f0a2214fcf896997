/*
 * Describes one row of the invoice details form: a left label, a right value, an input hint and a
 * row type. Only the right value can change after construction.
 */
package com.ls.bs.android.xiex.vo.order;

/**
 * 开票信息填写页的一行
 */
public class MyInvoiceOrderInfoVO {

	// 左侧显示的名称
	private String displayLeftName;
	// 右侧显示（或填写）的内容
	private String displayRightName;
	// 输入框提示
	private String reMaker;
	// 行类型（1、2：只显示；3：可编辑）
	private int menuType;

	/**
	 * menuType is stored as given, with no range check against the row types listed above.
	 */
	public MyInvoiceOrderInfoVO(String displayLeftName, String displayRightName, String reMaker, int menuType) {
		this.displayLeftName = displayLeftName;
		this.displayRightName = displayRightName;
		this.reMaker = reMaker;
		this.menuType = menuType;
	}

	public String getDisplayLeftName() {
		return displayLeftName;
	}

	public String getDisplayRightName() {
		return displayRightName;
	}

	public void setDisplayRightName(String displayRightName) {
		this.displayRightName = displayRightName;
	}

	public String getReMaker() {
		return reMaker;
	}

	public int getMenuType() {
		return menuType;
	}
}
