/*
 * Parses the order consumption-voucher reply into one VO: amount, order number and type, status,
 * payer, mobile, full order name, and the apply and finish times. putJson reads the common reply
 * head and then the body fields from the same top-level object.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单消费凭证
 */
public class OrderVoucherVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 订单金额
	private String orderAmt;
	// 订单号
	private String orderNo;
	// 订单类型（01：租车；其它：充电）
	private String orderType;
	// 订单状态
	private String statusName;
	// 付款人
	private String payCustName;
	// 手机号
	private String mobile;
	// 订单全称
	private String orderFullName;
	// 下单时间
	private String applyTime;
	// 完成时间
	private String successTime;

	/**
	 * On malformed JSON the exception is printed and an empty or partly filled VO is returned, so
	 * callers see null fields instead of a thrown error.
	 */
	public static OrderVoucherVO putJson(String json) {
		OrderVoucherVO result = new OrderVoucherVO();
		try {
			JSONObject jsonObj = new JSONObject(json);
			initReturnHead(result, jsonObj);
			setJson2Field(jsonObj, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getOrderAmt() {
		return orderAmt;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getPayCustName() {
		return payCustName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrderFullName() {
		return orderFullName;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public String getSuccessTime() {
		return successTime;
	}
}
