// Stand-in for the operator's backend: the station route asset/pile/nearbySearch (the operator's stations near the caller,
// grouped by county), answered from the operator's stations in the store (stations.properties).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PileApp {

	static void addTo(StandInBackend backend) {
		backend.route("asset/pile/nearbySearch", true, PileApp::nearbySearch);
	}

	/**
	 * 附近站点：{"stationType"(01 租赁点，02 充电站，03 集群),"city"(城市名或区划编码),"cityCode","colonyName"(名称关键字),
	 * "positionLon","positionLat"}，各项缺失或为 "" 时不作筛选 →
	 * "queryCountyList":[{"county","countyName","queryList":[{"colonyNo","colonyName","colonyAddr","rtLat","rtLon","stationType",
	 * "colonyType","length"(距离 km，未给位置时为 ""),"rtTel"}]}]，区县内按距离由近到远
	 */
	static JsonObject nearbySearch(Call call) {
		String stationType = call.str("stationType");
		String city = call.str("city").trim();
		String cityCode = call.str("cityCode").trim();
		String key = call.str("colonyName").trim();
		Double lat = number(call.str("positionLat"));
		Double lon = number(call.str("positionLon"));
		List<Store.Station> found = new ArrayList<Store.Station>();
		for (Store.Station st : call.store.stations) {
			if ((stationType.isEmpty() || stationType.equals(st.stationType))
					&& inCity(call.store, st, city) && inCity(call.store, st, cityCode)
					&& (key.isEmpty() || st.colonyName.contains(key) || st.colonyAddr.contains(key))) {
				found.add(st);
			}
		}
		if (lat != null && lon != null) {
			found.sort(Comparator.comparingDouble(st -> distanceKm(lat, lon, st.rtLat, st.rtLon)));
		}
		Map<String, JsonObject> counties = new LinkedHashMap<String, JsonObject>();
		for (Store.Station st : found) {
			JsonObject county = counties.get(st.county);
			if (county == null) {
				county = new JsonObject();
				county.addProperty("county", st.county);
				county.addProperty("countyName", st.countyName);
				county.add("queryList", new JsonArray());
				counties.put(st.county, county);
			}
			JsonObject dot = new JsonObject();
			dot.addProperty("colonyNo", st.colonyNo);
			dot.addProperty("colonyName", st.colonyName);
			dot.addProperty("colonyAddr", st.colonyAddr);
			dot.addProperty("rtLat", st.rtLat);
			dot.addProperty("rtLon", st.rtLon);
			dot.addProperty("stationType", st.stationType);
			dot.addProperty("colonyType", st.colonyType);
			dot.addProperty("length", lat == null || lon == null ? ""
					: String.format(Locale.US, "%.2f", distanceKm(lat, lon, st.rtLat, st.rtLon)));
			dot.addProperty("rtTel", st.rtTel);
			county.getAsJsonArray("queryList").add(dot);
		}
		JsonArray list = new JsonArray();
		for (JsonObject county : counties.values()) {
			list.add(county);
		}
		JsonObject reply = Call.ok(list.size() == 0 ? "附近暂无站点" : "查询成功");
		reply.add("queryCountyList", list);
		return reply;
	}

	/** 站点是否在城市内：city 为 ""（或 app 拼出的 "null"）时不筛选，可为区划编码或城市名 */
	static boolean inCity(Store store, Store.Station st, String city) {
		if (city.isEmpty() || "null".equals(city) || city.equals(st.city)) {
			return true;
		}
		for (Store.Area area : store.cities) {
			if (area.areaCode.equals(st.city) && area.areaName.equals(city)) {
				return true;
			}
		}
		return false;
	}

	/** 数值入参；缺失或不是数时为 null */
	static Double number(String s) {
		try {
			return s.isEmpty() ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 两点间球面距离（km） */
	static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
