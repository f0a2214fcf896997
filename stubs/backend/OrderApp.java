// Stand-in for the operator's backend: the order routes orderapp/myOrder/* shared by rental and charging (the customer's order list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class OrderApp {

	static void addTo(StandInBackend backend) {
		backend.route("orderapp/myOrder/qryMyOrderList", false, Call.loggedIn(OrderApp::qryMyOrderList));
		backend.route("orderapp/charge/qryTrolleyCharRecDet", false, Call.loggedIn(OrderApp::qryTrolleyCharRecDet));
	}

	/**
	 * 我的订单：{"mobile","rentType","orderType":""全部|"01"租车|"02"充电,"orderFlag":""全部|"0"进行中|"1"完成|"2"取消,"pageNum","totalNum"}
	 * → "queryList":[{"appNo","orderType","orderTypeName","applyTime","orderMode","addr","licenseNo","status","statusName",
	 * "payStatus","payStatusName","busiStatus","busiStatusName","orderAmt"}]，最新的在前
	 */
	static JsonObject qryMyOrderList(Call call, Store.Account account) {
		String orderType = call.str("orderType");
		String orderFlag = call.str("orderFlag");
		JsonArray all = new JsonArray();
		for (Store.Order order : call.store.orders(account.phone)) {
			if ((orderType.isEmpty() || orderType.equals(order.orderType)) && (orderFlag.isEmpty() || orderFlag.equals(order.orderFlag))) {
				all.add(item(order));
			}
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("queryList", AccountApp.page(all, call));
		return reply;
	}

	/** 充电记录详情：{"mobile","appNo"} → 本人充电订单的 "appNo","applyTime","status","statusName","payStatus","orderAmt" 与其业务字段 */
	static JsonObject qryTrolleyCharRecDet(Call call, Store.Account account) {
		Store.Order order = ChargeApp.order(call);
		if (order == null) {
			return Call.fail("充电记录不存在");
		}
		JsonObject reply = Call.ok("查询成功");
		for (Map.Entry<String, String> field : order.fields.entrySet()) {
			reply.addProperty(field.getKey(), field.getValue());
		}
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("applyTime", order.applyTime);
		reply.addProperty("status", order.status);
		reply.addProperty("statusName", order.statusName);
		reply.addProperty("payStatus", order.payStatus);
		reply.addProperty("orderAmt", AccountApp.money(order.orderAmt));
		return reply;
	}

	static JsonObject item(Store.Order order) {
		JsonObject item = new JsonObject();
		item.addProperty("appNo", order.appNo);
		item.addProperty("orderType", order.orderType);
		item.addProperty("orderTypeName", "01".equals(order.orderType) ? "租车订单" : "充电订单");
		item.addProperty("applyTime", order.applyTime);
		item.addProperty("orderMode", order.field("orderMode"));
		item.addProperty("addr", order.addr);
		item.addProperty("licenseNo", order.licenseNo);
		item.addProperty("status", order.status);
		item.addProperty("statusName", order.statusName);
		item.addProperty("payStatus", order.payStatus);
		item.addProperty("payStatusName", "02".equals(order.payStatus) ? "已支付" : "未支付");
		item.addProperty("busiStatus", order.status);
		item.addProperty("busiStatusName", order.statusName);
		item.addProperty("orderAmt", AccountApp.money(order.orderAmt));
		return item;
	}
}
