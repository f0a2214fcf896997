/*
 * Parses a public-info reply, a title and a content address, from a JSON string.
 */
package com.selmenix.android_new_energy_car.domain;

import com.ls.bs.android.xiex.vo.BaseVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新公开信息（活动、帮助等），按信息类型查询
 */
public class NewOpenInfo extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 标题
	private String title;
	// 内容地址
	private String contentUrl;

	/**
	 * Builds the object in two steps: initReturnHead fills BaseVO's reply head, then setJson2Field
	 * fills the fields. If the text is not valid JSON, the stack trace is printed and the object
	 * built so far is returned; the result is never null.
	 */
	public static NewOpenInfo putJson(String json) {
		NewOpenInfo result = new NewOpenInfo();
		try {
			JSONObject jsonObj = new JSONObject(json);
			initReturnHead(result, jsonObj);
			setJson2Field(jsonObj, result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getTitle() {
		return title;
	}

	public String getContentUrl() {
		return contentUrl;
	}
}
