/*
 * Builds the paged query for orders that can be invoiced and parses the reply into one VO per
 * order. Each VO carries the order data from the reply plus a needPrint selection flag, which
 * defaults to false and is changed only through setNeedPrint.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可开票订单
 */
public class MyInvoiceOrderListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 订单号
	private String appNo;
	// 完成时间
	private String successTime;
	// 可开票金额
	private String invoiceAmt;
	// 订单类型（02：充电；其它：租车）
	private String orderType;
	// 充电站或取车点
	private String address1;
	// 还车点
	private String address2;
	// 是否选中开票（界面状态）
	private boolean needPrint;

	/**
	 * 组装分页查询的请求json串
	 */
	public static String outPutJson(String mobile, String pageNum, String totalNum) {
		JSONObject result = new JSONObject();
		try {
			// Paging values are sent as strings exactly as passed, e.g. pageNum "1" and totalNum
			// "10"; nothing is parsed or checked here.
			result.put("mobile", mobile);
			result.put("pageNum", pageNum);
			result.put("totalNum", totalNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 解析可开票订单列表（queryList）
	 */
	public static ArrayList<MyInvoiceOrderListVO> inPutJson(String jsonStr) {
		// Created before parsing, so a malformed reply gives an empty list, or the orders parsed
		// before the failing element, rather than null.
		ArrayList<MyInvoiceOrderListVO> resultArr = new ArrayList<MyInvoiceOrderListVO>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArr = getJSONArray(jsonObj, RS_LIST);
			for (int i = 0; i < jsonArr.length(); i++) {
				MyInvoiceOrderListVO itemVo = new MyInvoiceOrderListVO();
				setJson2Field(jsonArr.getJSONObject(i), itemVo);
				resultArr.add(itemVo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	public String getAppNo() {
		return appNo;
	}

	public String getSuccessTime() {
		return successTime;
	}

	public String getInvoiceAmt() {
		return invoiceAmt;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public boolean isNeedPrint() {
		return needPrint;
	}

	/**
	 * Selection state for the invoice screen; it is not part of the request that outPutJson
	 * builds.
	 */
	public void setNeedPrint(boolean needPrint) {
		this.needPrint = needPrint;
	}
}
