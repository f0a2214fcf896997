/*
 * Parses the reply to a return-car request into one VO holding whether payment is needed, the
 * order number and the amount due.
 */
package com.ls.bs.android.xiex.vo.car;

import com.ls.bs.android.xiex.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明
 * 申请还车接口回写VO
 */
public class RequestReturnCarVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 是否需要支付（0：不需要）
	private String isPay;
	// 订单号
	private String appNo;
	// 需支付金额
	private String payMoney;

	/**
	 * Reads the common reply head first, then the body fields from the same object; on a
	 * JSONException the partly filled VO is still returned rather than null.
	 */
	public static RequestReturnCarVO putJson(String json) {
		RequestReturnCarVO result = new RequestReturnCarVO();
		try {
			JSONObject jsonObj = new JSONObject(json);
			initReturnHead(result, jsonObj);
			setJson2Field(jsonObj, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getIsPay() {
		return isPay;
	}

	public String getAppNo() {
		return appNo;
	}

	public String getPayMoney() {
		return payMoney;
	}
}
