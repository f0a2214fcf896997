// Stand-in for the operator's backend: the rental routes iface/rental/* (the car models a rental point rents out),
// answered from the operator's stations and point car models in the store (colonies.properties).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class IfaceRental {

	static void addTo(StandInBackend backend) {
		backend.route("iface/rental/autoCarQryByColony", true, IfaceRental::autoCarQryByColony);
	}

	/**
	 * 网点车型：{"colonyNo","startTime","endTime"} → 网点的 "colonyNo","colonyName","colonyAddr","rtTel","rtLat","rtLon","city","county",
	 * "queryList":[{"autoType","autoTypeName","autoBrandName","autoModel","autoModelName","loadNum","autoNum","colonyNo","colonyName",
	 * "colonyAddr","rtLat","rtLon","carImgList":[],"tariffList":[]}]
	 */
	static JsonObject autoCarQryByColony(Call call) {
		Store.Station st = ColonyApp.station(call.store, call.str("colonyNo"));
		if (st == null || !"01".equals(st.stationType)) {
			return Call.fail("租赁点不存在");
		}
		JsonArray list = new JsonArray();
		for (Map<String, String> f : Store.groups(call.store.settings, "colonycar." + st.colonyNo + ".").values()) {
			JsonObject car = new JsonObject();
			for (String field : new String[] { "autoType", "autoTypeName", "autoBrandName", "autoModel", "autoModelName", "loadNum", "autoNum" }) {
				car.addProperty(field, Store.value(f, field));
			}
			car.addProperty("colonyNo", st.colonyNo);
			car.addProperty("colonyName", st.colonyName);
			car.addProperty("colonyAddr", st.colonyAddr);
			car.addProperty("rtLat", st.rtLat);
			car.addProperty("rtLon", st.rtLon);
			car.add("carImgList", new JsonArray());
			car.add("tariffList", new JsonArray());
			list.add(car);
		}
		JsonObject reply = Call.ok(list.size() == 0 ? "该网点暂无可租车辆" : "查询成功");
		reply.addProperty("colonyNo", st.colonyNo);
		reply.addProperty("colonyName", st.colonyName);
		reply.addProperty("colonyAddr", st.colonyAddr);
		reply.addProperty("rtTel", st.rtTel);
		reply.addProperty("rtLat", st.rtLat);
		reply.addProperty("rtLon", st.rtLon);
		reply.addProperty("city", st.city);
		reply.addProperty("county", st.county);
		reply.add("queryList", list);
		return reply;
	}
}
