// Stand-in for the operator's backend: the colony route iface/colonyApp/qryColonyDetail (a rental point's or cluster's detail
// with the comments on it), answered from the operator's stations and comments in the store (colonies.properties).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class ColonyApp {

	static void addTo(StandInBackend backend) {
		backend.route("iface/colonyApp/qryColonyDetail", true, ColonyApp::qryColonyDetail);
	}

	/**
	 * 网点详情：{"colonyNo"} → "colonyNo","colonyName","colonyAddr","rtLat","rtLon","sumEvaScore"(评价平均分，0-10),"evaNumber"(评价条数),
	 * "queryList3":[{"evaTime","evaPhone","evaScore","evaDesc"}]（按评价编号）
	 */
	static JsonObject qryColonyDetail(Call call) {
		Store.Station st = RentalApp.station(call.store, call.str("colonyNo"));
		if (st == null) {
			return Call.fail("网点不存在");
		}
		JsonArray comments = new JsonArray();
		int sum = 0;
		for (Map<String, String> f : Store.groups(call.store.settings, "comment." + st.colonyNo + ".").values()) {
			JsonObject item = new JsonObject();
			int score = Integer.parseInt(Store.value(f, "evaScore"));
			item.addProperty("evaTime", Store.value(f, "evaTime"));
			item.addProperty("evaPhone", Store.value(f, "evaPhone"));
			item.addProperty("evaScore", score);
			item.addProperty("evaDesc", Store.value(f, "evaDesc"));
			comments.add(item);
			sum += score;
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("colonyNo", st.colonyNo);
		reply.addProperty("colonyName", st.colonyName);
		reply.addProperty("colonyAddr", st.colonyAddr);
		reply.addProperty("rtLat", st.rtLat);
		reply.addProperty("rtLon", st.rtLon);
		reply.addProperty("sumEvaScore", comments.size() == 0 ? 0 : (double) sum / comments.size());
		reply.addProperty("evaNumber", String.valueOf(comments.size()));
		reply.add("queryList3", comments);
		return reply;
	}
}
