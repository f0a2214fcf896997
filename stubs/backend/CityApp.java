// Stand-in for the operator's backend: the city route cityApp/citySearch, answered from the operator's cities in the store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CityApp {

	static void addTo(StandInBackend backend) {
		backend.route("cityApp/citySearch", true, CityApp::citySearch);
	}

	/** 城市查询：{"cityName"}（定位所得或其一部分，"" 为全部）→ "querycitylist":[{"areaCode","areaName"}] */
	static JsonObject citySearch(Call call) {
		String cityName = call.str("cityName").trim();
		JsonArray list = new JsonArray();
		for (Store.Area area : call.store.cities) {
			if (area.areaName.contains(cityName) || cityName.contains(area.areaName)) {
				JsonObject item = new JsonObject();
				item.addProperty("areaCode", area.areaCode);
				item.addProperty("areaName", area.areaName);
				list.add(item);
			}
		}
		JsonObject reply = Call.ok(list.size() == 0 ? "该城市暂未开通" : "查询成功");
		reply.add("querycitylist", list);
		return reply;
	}
}
