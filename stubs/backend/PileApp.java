// Stand-in for the operator's backend: the station routes asset/pile/* (the operator's stations near the caller, grouped by
// county; a charging station's guns, prices and service fees; a gun by its number), answered from the operator's stations and
// guns in the store (stations.properties); a gun that an order is charging on reports 03 充电中.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PileApp {

	static void addTo(StandInBackend backend) {
		backend.route("asset/pile/nearbySearch", true, PileApp::nearbySearch);
		backend.route("asset/pile/qryStationElecPileInfo", true, PileApp::qryStationElecPileInfo);
		backend.route("asset/pile/qryPileStationDet", true, PileApp::qryPileStationDet);
		backend.route("asset/pile/qryPileInfoByGunNo", true, PileApp::qryPileInfoByGunNo);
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
			dot.addProperty("length", km(lat, lon, st));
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

	/** 充电站的空闲/总枪数：{"stationNo"} → "freeFastElecpiles","fastElecpiles","freeSlowElecpiles","slowElecpiles" */
	static JsonObject qryStationElecPileInfo(Call call) {
		Store.Station st = RentalApp.station(call.store, call.str("stationNo"));
		if (st == null) {
			return Call.fail("充电站不存在");
		}
		JsonObject reply = Call.ok("查询成功");
		counts(call.store, st, reply);
		return reply;
	}

	/**
	 * 充电站详情：{"stationNo","mobile"} → "stationName","stationAddr","stationImgUrl"(附件编号),"busiTime","rtLat","rtLon","city","county",
	 * 空闲/总枪数，"queryList":[{"pileNo","gunNo","gunName","displayName","elecMode","gunStatus","gunStatusName","chargeVolt","powerRating",
	 * "maxCurrent"}],"periodslist":[{"beginTime","endTime","price"}],"attachlist":[{"itemName","servicePrice","itemUnit","itemUnitName"}]
	 */
	static JsonObject qryPileStationDet(Call call) {
		Store.Station st = RentalApp.station(call.store, call.str("stationNo"));
		if (st == null) {
			return Call.fail("充电站不存在");
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("stationName", st.colonyName);
		reply.addProperty("stationAddr", st.colonyAddr);
		reply.addProperty("stationImgUrl", st.stationImg);
		reply.addProperty("busiTime", st.busiTime);
		reply.addProperty("rtLat", st.rtLat);
		reply.addProperty("rtLon", st.rtLon);
		reply.addProperty("city", st.city);
		reply.addProperty("county", st.county);
		counts(call.store, st, reply);
		JsonArray list = new JsonArray();
		for (Store.Gun gun : call.store.guns) {
			if (gun.station.equals(st.colonyNo)) {
				JsonObject item = gun(call.store, gun, new JsonObject());
				String status = item.get("gunStatus").getAsString();
				item.addProperty("gunStatusName", "02".equals(status) ? "空闲" : "03".equals(status) ? "充电中"
						: "04".equals(status) ? "故障" : "离线");
				list.add(item);
			}
		}
		reply.add("queryList", list);
		prices(st, reply);
		return reply;
	}

	/** 按枪号查充电枪：{"gunNo"} → 枪的各字段及所在站的 "city","county","stationNo","periodslist","attachlist"；未知枪号答 10004 */
	static JsonObject qryPileInfoByGunNo(Call call) {
		Store.Gun gun = gun(call.store, call.str("gunNo").trim());
		if (gun == null) {
			return Call.envelope("10004", "终端号不存在，请核对后重新输入");
		}
		Store.Station st = RentalApp.station(call.store, gun.station);
		JsonObject reply = gun(call.store, gun, Call.ok("查询成功"));
		reply.addProperty("city", st.city);
		reply.addProperty("county", st.county);
		reply.addProperty("stationNo", st.colonyNo);
		prices(st, reply);
		return reply;
	}

	static Store.Gun gun(Store store, String gunNo) {
		for (Store.Gun gun : store.guns) {
			if (gun.gunNo.equals(gunNo)) {
				return gun;
			}
		}
		return null;
	}

	/** 枪此刻的状态：有订单正在用它充电时为 03，否则为运营方设置的状态 */
	static String gunStatus(Store store, Store.Gun gun) {
		for (Store.Order order : store.orders()) {
			if (gun.gunNo.equals(order.field("gunNo")) && "02".equals(order.field("chargeStatus"))) {
				return "03";
			}
		}
		return gun.gunStatus;
	}

	/** 把枪的各字段加到 item 上 */
	static JsonObject gun(Store store, Store.Gun gun, JsonObject item) {
		item.addProperty("pileNo", gun.pileNo);
		item.addProperty("gunNo", gun.gunNo);
		item.addProperty("gunName", gun.displayName);
		item.addProperty("displayName", gun.displayName);
		item.addProperty("elecMode", gun.elecMode);
		item.addProperty("gunStatus", gunStatus(store, gun));
		item.addProperty("chargeVolt", gun.chargeVolt);
		item.addProperty("powerRating", gun.powerRating);
		item.addProperty("maxCurrent", gun.maxCurrent);
		return item;
	}

	static void counts(Store store, Store.Station st, JsonObject reply) {
		int[] n = new int[4];// 空闲快充、快充、空闲慢充、慢充
		for (Store.Gun gun : store.guns) {
			if (gun.station.equals(st.colonyNo)) {
				int k = "01".equals(gun.elecMode) ? 0 : 2;
				n[k + 1]++;
				if ("02".equals(gunStatus(store, gun))) {
					n[k]++;
				}
			}
		}
		reply.addProperty("freeFastElecpiles", String.valueOf(n[0]));
		reply.addProperty("fastElecpiles", String.valueOf(n[1]));
		reply.addProperty("freeSlowElecpiles", String.valueOf(n[2]));
		reply.addProperty("slowElecpiles", String.valueOf(n[3]));
	}

	/** "periodslist"（分时电价）和 "attachlist"（服务费） */
	static void prices(Store.Station st, JsonObject reply) {
		JsonArray periods = new JsonArray();
		for (String[] p : periods(st)) {
			JsonObject item = new JsonObject();
			item.addProperty("beginTime", p[0]);
			item.addProperty("endTime", p[1]);
			item.addProperty("price", p[2]);
			periods.add(item);
		}
		reply.add("periodslist", periods);
		JsonArray fees = new JsonArray();
		for (String[] f : fees(st)) {
			JsonObject item = new JsonObject();
			item.addProperty("itemName", f[0]);
			item.addProperty("servicePrice", f[1]);
			item.addProperty("itemUnit", f[2]);
			item.addProperty("itemUnitName", "0200".equals(f[2]) ? "次" : "0201".equals(f[2]) ? "度" : "秒");
			fees.add(item);
		}
		reply.add("attachlist", fees);
	}

	/** 分时电价：[起, 止, 元/kWh] */
	static List<String[]> periods(Store.Station st) {
		List<String[]> list = new ArrayList<String[]>();
		for (String p : split(st.periods)) {
			String[] v = p.split("=");
			String[] t = v[0].split("~");
			list.add(new String[] { t[0].trim(), t[1].trim(), v[1].trim() });
		}
		return list;
	}

	/** 服务费：[名称, 单价, 计价单位] */
	static List<String[]> fees(Store.Station st) {
		List<String[]> list = new ArrayList<String[]>();
		for (String f : split(st.fees)) {
			String[] v = f.split("=");
			list.add(new String[] { v[0].trim(), v[1].trim(), v[2].trim() });
		}
		return list;
	}

	static List<String> split(String value) {
		List<String> list = new ArrayList<String>();
		for (String item : value.split(",")) {
			if (!item.trim().isEmpty()) {
				list.add(item.trim());
			}
		}
		return list;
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

	/** 位置 (lat, lon) 到站点的距离（km），两位小数；未给位置时为 "" */
	static String km(Double lat, Double lon, Store.Station st) {
		return lat == null || lon == null ? ""
				: BigDecimal.valueOf(distanceKm(lat, lon, st.rtLat, st.rtLon)).setScale(2, RoundingMode.HALF_UP).toPlainString();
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
