/*
 * Builds the news-list query request and turns the reply into NewsVO items carrying a title and a
 * digest. getJson always sends the fixed info type 0102, and putJson creates one VO from each
 * element of the reply's list array, in reply order.
 */
package com.ls.bs.android.xiex.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [描述] :<br>资讯信息
 */
public class NewsVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 标题
	private String title;
	// 摘要
	private String digest;

	/**
	 * 组装资讯列表查询的请求json串
	 */
	public static String getJson() {
		JSONObject result = new JSONObject();
		try {
			result.put("infoType", "0102");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 解析资讯列表（queryList）
	 */
	public static ArrayList<NewsVO> putJson(String jsonStr) {
		// Created before parsing, so a malformed reply yields an empty list, or the items parsed
		// before the failing element, rather than null.
		ArrayList<NewsVO> resultArr = new ArrayList<NewsVO>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArr = getJSONArray(jsonObj, RS_LIST);
			for (int i = 0; i < jsonArr.length(); i++) {
				NewsVO itemVo = new NewsVO();
				setJson2Field(jsonArr.getJSONObject(i), itemVo);
				resultArr.add(itemVo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	public String getTitle() {
		return title;
	}

	public String getDigest() {
		return digest;
	}
}
