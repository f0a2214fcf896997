/*
 * WeChat payment parameters parsed from a JSON reply.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信充值（统一下单）返回的支付参数
 */
public class WXRechargeVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 商户号
	private String partnerid;
	// 预支付交易会话ID
	private String prepayid;
	// 随机字符串
	private String noncestr;
	// 时间戳
	private String timestamp;
	// 扩展字段（json中的key为package，java关键字不能作字段名）
	private String package1;
	// 签名
	private String sign;

	/**
	 * After the head and the other fields are filled, the "package" key is read by hand into
	 * package1. A JSONException skips this step, prints the trace and returns the object as built
	 * so far, so package1 can stay null.
	 */
	public static WXRechargeVO putJson(String json) {
		WXRechargeVO result = new WXRechargeVO();
		try {
			JSONObject jsonObj = new JSONObject(json);
			initReturnHead(result, jsonObj);
			setJson2Field(jsonObj, result);
			result.package1 = getString(jsonObj, "package");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getPackage1() {
		return package1;
	}

	public String getSign() {
		return sign;
	}
}
