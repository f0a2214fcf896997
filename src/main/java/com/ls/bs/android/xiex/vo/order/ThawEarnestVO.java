/*
 * Parses the deposit balance response: initReturnHead reads the response head into the VO, then
 * setJson2Field copies the top-level fields such as earnestBal.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 押金余额 类
 *
 */
public class ThawEarnestVO extends BaseVO{
	
	private String earnestBal; // 押金总额
	
	public static ThawEarnestVO putJson(String jsonStr) {
		ThawEarnestVO result = new ThawEarnestVO();
		try {
			JSONObject jsonobj = new JSONObject(jsonStr);
			initReturnHead(result, jsonobj);
			setJson2Field(jsonobj, result);
		} catch (JSONException e) {
			// On bad JSON the VO is still returned, with whatever fields were set before the
			// failure.
			e.printStackTrace();
		}
		return result;
	}

	public String getEarnestBal() {
		return earnestBal;
	}

	public void setEarnestBal(String earnestBal) {
		this.earnestBal = earnestBal;
	}

}
