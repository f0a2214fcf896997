/*
 * Builds the hourly and daily rental cost-estimate requests and parses the estimate reply into a
 * tree of VOs. putJson fills the top-level totals, then builds the main charge item with its time
 * and mileage packages, then the deposit list and the extra-charge list, attaching a pricing unit
 * to each item. Parsing stops at the first JSONException, so earlier sections stay filled while
 * later ones are left null.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明
 * 租车费用预估（查询预支付信息）
 */
public class PrepAmtQryVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 预估总费用
	 */
	private String result;

	/**
	 * 押金合计
	 */
	private String depositResult;

	/**
	 * 车型费用计价描述（租金描述,里程费描述）
	 */
	private String priceUnitDesc;

	/**
	 * 主要收费项
	 */
	private MainChargeItemVO mainChargeItem;

	/**
	 * 押金项目列表
	 */
	private ArrayList<PrepAmtDepositListVO> depositChargeItems;

	/**
	 * 附加费用列表
	 */
	private ArrayList<PrepAmtAttachListVO> attachChargeItems;

	/**
	 * 组装时租费用预估的请求json串
	 */
	public static String getJson(String licenseNo, String rentType, String autoModelNo) {
		JSONObject result = new JSONObject();
		try {
			result.put("licenseNo", licenseNo);
			result.put("rentType", rentType);
			result.put("autoModelNo", autoModelNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 组装日租费用预估的请求json串（带还车时间与取、还车点）
	 */
	public static String getDayJson(String licenseNo, String rentType, String autoModelNo, String prtrcTime,
			String qcRtNo, String hcRtNo) {
		// The daily request repeats the hourly fields and adds the return time and the pickup and
		// return points.
		JSONObject result = new JSONObject();
		try {
			result.put("licenseNo", licenseNo);
			result.put("rentType", rentType);
			result.put("autoModelNo", autoModelNo);
			result.put("prtrcTime", prtrcTime);
			result.put("qcRtNo", qcRtNo);
			result.put("hcRtNo", hcRtNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	public static PrepAmtQryVO putJson(String jsonStr) {
		PrepAmtQryVO prepAmt = new PrepAmtQryVO();
		try {
			JSONObject fristJson = new JSONObject(jsonStr);
			// Head first, then the flat top-level fields; the nested objects and arrays are built
			// explicitly below.
			initReturnHead(prepAmt, fristJson);
			setJson2Field(fristJson, prepAmt);

			/** mainChargeItem 主要收费项 **/
			JSONObject mainItemJson = getJSONobject(fristJson, "mainChargeItem");
			MainChargeItemVO mainItem = new MainChargeItemVO();
			setJson2Field(mainItemJson, mainItem);
			// Both packages share one layout and are parsed by getRangeItems; millChargeItem feeds
			// rangeChargeItems.
			mainItem.setTimeChargeItem(getRangeItems(getJSONobject(mainItemJson, "timeChargeItem")));
			mainItem.setRangeChargeItems(getRangeItems(getJSONobject(mainItemJson, "millChargeItem")));
			// Assigned only after both packages parse, so a failure inside leaves mainChargeItem
			// null.
			prepAmt.mainChargeItem = mainItem;

			/** depositChargeItems 押金列表 **/
			ArrayList<PrepAmtDepositListVO> arrDeposit = new ArrayList<PrepAmtDepositListVO>();
			// The list is attached only after the loop ends, so a failing element leaves
			// depositChargeItems null rather than partly filled.
			JSONArray depositArr = getJSONArray(fristJson, "depositChargeItems");
			for (int i = 0; i < depositArr.length(); i++) {
				JSONObject itemJson = depositArr.getJSONObject(i);
				PrepAmtDepositListVO itemVo = new PrepAmtDepositListVO();
				setJson2Field(itemJson, itemVo);
				itemVo.setPriceUnit(getPriceUnit(itemJson));
				arrDeposit.add(itemVo);
			}
			prepAmt.depositChargeItems = arrDeposit;

			/** attachChargeItems 附加费用列表 **/
			ArrayList<PrepAmtAttachListVO> arrAttach = new ArrayList<PrepAmtAttachListVO>();
			// Same pattern as the deposits: a failure here leaves attachChargeItems null while
			// mainChargeItem and the deposits are already set.
			JSONArray attachArr = getJSONArray(fristJson, "attachChargeItems");
			for (int i = 0; i < attachArr.length(); i++) {
				JSONObject itemJson = attachArr.getJSONObject(i);
				PrepAmtAttachListVO itemVo = new PrepAmtAttachListVO();
				setJson2Field(itemJson, itemVo);
				itemVo.setPriceUnit(getPriceUnit(itemJson));
				arrAttach.add(itemVo);
			}
			prepAmt.attachChargeItems = arrAttach;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return prepAmt;
	}

	/**
	 * 解析套餐的 rangeChargeItems：价格在区间上，描述在 range 里
	 */
	private static ArrayList<PreAmtQryMilListVO> getRangeItems(JSONObject chargeItemJson) throws JSONException {
		ArrayList<PreAmtQryMilListVO> arrItems = new ArrayList<PreAmtQryMilListVO>();
		// Each element holds price and priceUnit directly and its description inside range, e.g.
		// {range:{desc:…}, price:…, priceUnit:{…}} gives desc from range and price from the
		// element.
		JSONArray rangeArr = getJSONArray(chargeItemJson, "rangeChargeItems");
		// rangeArr.getJSONObject can throw, which is why this method declares JSONException and
		// lets putJson's catch end the whole parse.
		for (int i = 0; i < rangeArr.length(); i++) {
			JSONObject rangeItemJson = rangeArr.getJSONObject(i);
			PreAmtQryMilListVO itemVo = new PreAmtQryMilListVO();
			setJson2Field(getJSONobject(rangeItemJson, "range"), itemVo);
			itemVo.setPrice(getString(rangeItemJson, "price"));
			itemVo.setPriceUnit(getPriceUnit(rangeItemJson));
			arrItems.add(itemVo);
		}
		return arrItems;
	}

	private static PriceUnitVO getPriceUnit(JSONObject itemJson) {
		// A fresh PriceUnitVO is returned on every call; since this method declares no checked
		// exception, reading priceUnit never raises JSONException into the item loops.
		PriceUnitVO priceUnit = new PriceUnitVO();
		setJson2Field(getJSONobject(itemJson, "priceUnit"), priceUnit);
		return priceUnit;
	}

	public String getResult() {
		return result;
	}

	public String getDepositResult() {
		return depositResult;
	}

	public String getPriceUnitDesc() {
		return priceUnitDesc;
	}

	public MainChargeItemVO getMainChargeItem() {
		return mainChargeItem;
	}

	/**
	 * Returns the list built by putJson, or null if parsing failed before the deposits were
	 * reached.
	 */
	public ArrayList<PrepAmtDepositListVO> getDepositChargeItems() {
		return depositChargeItems;
	}

	public ArrayList<PrepAmtAttachListVO> getAttachChargeItems() {
		return attachChargeItems;
	}
}
