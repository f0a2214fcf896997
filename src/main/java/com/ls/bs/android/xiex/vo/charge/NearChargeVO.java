/*
 * Builds the nearby charging-station query and flattens the reply into a single list of station
 * points with latitude, longitude and station number. The reply groups stations by county, so
 * putJson walks each county's list in order and appends every point to one result list.
 */
package com.ls.bs.android.xiex.vo.charge;

import com.ls.bs.android.xiex.vo.BaseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明
 * 附近充电站
 */
public class NearChargeVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	// 纬度
	private String rtLat;
	// 经度
	private String rtLon;
	// 站点编号
	private String colonyNo;

	/**
	 * 组装附近充电站查询的请求json串
	 */
	public static String getJson(String cityCode, String city, double lon, double lat, String key) {
		JSONObject result = new JSONObject();
		try {
			result.put("stationType", "02");
			result.put("city", city);
			result.put("cityCode", cityCode);
			// Coordinates are put as JSON numbers, while city and cityCode go in as the strings
			// given.
			result.put("positionLon", lon);
			result.put("positionLat", lat);
			// A null search key becomes an empty string, so the request always carries colonyName.
			result.put("colonyName", key == null ? "" : key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	/**
	 * 解析附近充电站：queryCountyList 下各区县的 queryList
	 */
	public static ArrayList<NearChargeVO> putJson(String jsonStr) {
		ArrayList<NearChargeVO> resultArr = new ArrayList<NearChargeVO>();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray countyArr = getJSONArray(jsonObj, "queryCountyList");
			for (int i = 0; i < countyArr.length(); i++) {
				JSONArray dotArr = getJSONArray(countyArr.getJSONObject(i), RS_LIST);
				// The nested loop keeps points grouped by county: counties with 3 and 2 points
				// give 5 items, the first three from the first county.
				for (int j = 0; j < dotArr.length(); j++) {
					NearChargeVO itemVo = new NearChargeVO();
					setJson2Field(dotArr.getJSONObject(j), itemVo);
					resultArr.add(itemVo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultArr;
	}

	public String getRtLat() {
		return rtLat;
	}

	public String getRtLon() {
		return rtLon;
	}

	public String getColonyNo() {
		return colonyNo;
	}
}
