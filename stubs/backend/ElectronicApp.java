// Stand-in for the operator's backend: the route electronic/xxorderapp/getElectronicCertificates (the electronic voucher of a
// finished order of the logged-in account).
package backend;

import com.google.gson.JsonObject;

public class ElectronicApp {

	static void addTo(StandInBackend backend) {
		backend.route("electronic/xxorderapp/getElectronicCertificates", false, Call.loggedIn(ElectronicApp::getElectronicCertificates));
	}

	/**
	 * 电子凭证：{"mobile","appNo"} → "orderAmt","orderNo","orderType","statusName","payCustName","mobile","orderFullName",
	 * "applyTime","successTime"；只有已完成（orderFlag 1）的订单有凭证
	 */
	static JsonObject getElectronicCertificates(Call call, Store.Account account) {
		Store.Order order = call.store.order(call.str("appNo"));
		if (order == null || !order.phone.equals(account.phone)) {
			return Call.fail("订单不存在");
		}
		if (!"1".equals(order.orderFlag)) {
			return Call.fail("订单未完成，暂无电子凭证");
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("orderAmt", AccountApp.money(order.orderAmt));
		reply.addProperty("orderNo", order.appNo);
		reply.addProperty("orderType", order.orderType);
		reply.addProperty("statusName", order.statusName);
		reply.addProperty("payCustName", account.custName.isEmpty() ? account.phone : account.custName);
		reply.addProperty("mobile", account.phone);
		reply.addProperty("orderFullName", ("01".equals(order.orderType) ? "租车：" : "充电：") + order.addr);
		reply.addProperty("applyTime", order.applyTime);
		reply.addProperty("successTime", order.applyTime);
		return reply;
	}
}
