/*
 * Holds the main charge block of a rental cost estimate: the charging mode, the time and mileage
 * fees, and the time and mileage package lists.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

/**
 * 费用预估中的主要收费项（mainChargeItem）
 */
public class MainChargeItemVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 计费方式（0101：计时；0102：计程；0103：计时+计程）
	private String chargeWay;
	// 时长费
	private String timeResult;
	// 里程费
	private String millResult;
	// 计时套餐
	private ArrayList<PreAmtQryMilListVO> timeChargeItem;
	// 里程套餐
	private ArrayList<PreAmtQryMilListVO> rangeChargeItems;

	public String getChargeWay() {
		return chargeWay;
	}

	public String getTimeResult() {
		return timeResult;
	}

	public String getMillResult() {
		return millResult;
	}

	public ArrayList<PreAmtQryMilListVO> getTimeChargeItem() {
		return timeChargeItem;
	}

	/**
	 * The two package lists have setters because they are built from nested JSON after the plain
	 * fields are filled.
	 */
	public void setTimeChargeItem(ArrayList<PreAmtQryMilListVO> timeChargeItem) {
		this.timeChargeItem = timeChargeItem;
	}

	public ArrayList<PreAmtQryMilListVO> getRangeChargeItems() {
		return rangeChargeItems;
	}

	/**
	 * In PrepAmtQryVO.putJson this receives the packages parsed from millChargeItem, not from a
	 * key named rangeChargeItems.
	 */
	public void setRangeChargeItems(ArrayList<PreAmtQryMilListVO> rangeChargeItems) {
		this.rangeChargeItems = rangeChargeItems;
	}
}
