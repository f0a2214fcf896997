// Stand-in for the operator's backend: the rental routes orderapp/rent/* (here only the customer's current rent order).
package backend;

import com.google.gson.JsonObject;

public class RentApp {

	static void addTo(StandInBackend backend) {
		backend.route("orderapp/rent/getNowOrderApp", false, RentApp::getNowOrderApp);
	}

	/**
	 * 当前租车订单：{"mobile","orderType":"01"} → "existsUndoAppFlag"（0 没有进行中的租车订单，1 有），有时加上最新一笔的
	 * "appNo","status","orderStatus","payStatus","rtLat","rtLon"（车辆位置，订单的 fields）
	 */
	static JsonObject getNowOrderApp(Call call) {
		Store.Account account = call.account();
		if (account == null) {
			return Call.fail("请先登录");
		}
		JsonObject reply = Call.ok("查询成功");
		for (Store.Order order : call.store.orders(account.phone)) {
			if ("01".equals(order.orderType) && "0".equals(order.orderFlag)) {
				reply.addProperty("existsUndoAppFlag", "1");
				reply.addProperty("appNo", order.appNo);
				reply.addProperty("status", order.status);
				reply.addProperty("orderStatus", order.status);
				reply.addProperty("payStatus", order.payStatus);
				reply.addProperty("rtLat", order.field("rtLat"));
				reply.addProperty("rtLon", order.field("rtLon"));
				return reply;
			}
		}
		reply.addProperty("existsUndoAppFlag", "0");
		return reply;
	}
}
