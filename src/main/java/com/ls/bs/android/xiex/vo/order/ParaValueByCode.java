/*
 * Parses a list of system parameters, each a code paired with its value, from the reply's list
 * array.
 */
package com.ls.bs.android.xiex.vo.order;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统参数（参数编码与参数值）
 */
public class ParaValueByCode extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 参数编码
	private String paramCode;
	// 参数值
	private String paramValue;

	/**
	 * 解析系统参数列表（queryList）
	 */
	public static ArrayList<ParaValueByCode> putJson(String jsonStr) {
		// Created before parsing, so a malformed reply gives an empty list, or the parameters read
		// before the failing element.
		ArrayList<ParaValueByCode> resultArr = new ArrayList<ParaValueByCode>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArr = getJSONArray(jsonObj, RS_LIST);
			// Duplicate codes are kept as separate items in reply order; nothing is merged or
			// indexed here.
			for (int i = 0; i < jsonArr.length(); i++) {
				ParaValueByCode itemVo = new ParaValueByCode();
				setJson2Field(jsonArr.getJSONObject(i), itemVo);
				resultArr.add(itemVo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	public String getParamCode() {
		return paramCode;
	}

	public String getParamValue() {
		return paramValue;
	}
}
