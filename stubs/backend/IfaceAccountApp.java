// Stand-in for the operator's backend: the route iface/account/transactionRecords (the money movements of the logged-in
// account: paid recharges, withdrawals, paid orders), ten at a time, older than the time the app sends; and
// iface/account/withdrawApp, the second package's withdrawal with the pay password, as fund/accountApp/withdrawApp.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class IfaceAccountApp {

	static void addTo(StandInBackend backend) {
		backend.route("iface/account/transactionRecords", false, Call.loggedIn(IfaceAccountApp::transactionRecords));
		backend.route("iface/account/withdrawApp", false, Call.loggedIn(AccountApp::withdrawApp));
	}

	/**
	 * 交易记录：{"mobile","transactionCreateTime"（"" 为最新，否则只要比它早的）} → "mobile","transactionCreateTime",
	 * "queryList":[{"listNo","operateName","transactionChannel","transactionChannelName","inExpAmount","inExpType"（01.. 收入，02.. 支出）,
	 * "inExpTypeName","transactionCreateTime","appNo"}]，最新的在前，每次 10 条
	 */
	static JsonObject transactionRecords(Call call, Store.Account account) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (Store.Recharge recharge : call.store.recharges(account.phone)) {
			if ("02".equals(recharge.payStatus)) {
				all.add(record(recharge.orderNo, "充值", recharge.channel, recharge.amount, "0101", "充值", recharge.createTime));
			}
		}
		for (Store.Withdrawal withdrawal : call.store.withdrawals(account.phone)) {
			all.add(record(withdrawal.appNo, "提现", withdrawal.bank, withdrawal.amount, "0201", "提现", withdrawal.appDate));
		}
		for (Store.Order order : call.store.orders(account.phone)) {
			if ("02".equals(order.payStatus)) {
				all.add(record(order.appNo, "01".equals(order.orderType) ? "租车" : "充电", "", order.orderAmt, "0202", "订单支付", order.applyTime));
			}
		}
		// 新的在前（各类记录已是新的在前，排序稳定）
		all.sort((a, b) -> b.get("transactionCreateTime").getAsString().compareTo(a.get("transactionCreateTime").getAsString()));
		String before = call.str("transactionCreateTime");
		JsonArray list = new JsonArray();
		for (JsonObject record : all) {
			if (list.size() < 10 && (before.isEmpty() || record.get("transactionCreateTime").getAsString().compareTo(before) < 0)) {
				list.add(record);
			}
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("mobile", account.phone);
		reply.addProperty("transactionCreateTime", before);
		reply.add("queryList", list);
		return reply;
	}

	static JsonObject record(String appNo, String operateName, String channel, BigDecimal amount, String inExpType,
			String inExpTypeName, String time) {
		JsonObject item = new JsonObject();
		item.addProperty("listNo", appNo);
		item.addProperty("operateName", operateName);
		item.addProperty("transactionChannel", channel);
		item.addProperty("transactionChannelName", AccountApp.channelName(channel));
		item.addProperty("inExpAmount", AccountApp.money(amount));
		item.addProperty("inExpType", inExpType);
		item.addProperty("inExpTypeName", inExpTypeName);
		item.addProperty("transactionCreateTime", time);
		item.addProperty("appNo", appNo);
		return item;
	}
}
