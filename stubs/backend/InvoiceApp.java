// Stand-in for the operator's backend: the invoice routes fund/invoiceApp/* (orders that can be invoiced, invoice requests)
// of the logged-in account; an order once invoiced is not offered again.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InvoiceApp {

	static void addTo(StandInBackend backend) {
		backend.route("fund/invoiceApp/getMyInvoiceOrderList", false, Call.loggedIn(InvoiceApp::getMyInvoiceOrderList));
		backend.route("fund/invoiceApp/submitInvoice", false, Call.loggedIn(InvoiceApp::submitInvoice));
		backend.route("fund/invoiceApp/getMyInvoiceList", false, Call.loggedIn(InvoiceApp::getMyInvoiceList));
	}

	/**
	 * 可开票订单：{"mobile","pageNum","totalNum"} → "queryList":[{"appNo","successTime","invoiceAmt","orderType","address1","address2"}]，
	 * 已完成（orderFlag 1）且未开票的订单，最新的在前
	 */
	static JsonObject getMyInvoiceOrderList(Call call, Store.Account account) {
		JsonArray all = new JsonArray();
		for (Store.Order order : call.store.orders(account.phone)) {
			if (invoiceable(order)) {
				JsonObject item = new JsonObject();
				item.addProperty("appNo", order.appNo);
				item.addProperty("successTime", order.applyTime);
				item.addProperty("invoiceAmt", AccountApp.money(order.orderAmt));
				item.addProperty("orderType", order.orderType);
				item.addProperty("address1", order.addr);
				item.addProperty("address2", "");
				all.add(item);
			}
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("queryList", AccountApp.page(all, call));
		return reply;
	}

	/**
	 * 提交发票：{"mobile","invoiceTitle","invoiceTAmt","recipients","phoneNo","mailAddr","invoiceMode","invoiceType","invoiceStatus",
	 * "invoiceTime","myInvoicelist":[{"appNo"}]}；发票金额为所选订单的金额之和
	 */
	static JsonObject submitInvoice(Call call, Store.Account account) {
		if (call.str("invoiceTitle").isEmpty() || call.str("mailAddr").isEmpty()) {
			return Call.fail("发票抬头和邮寄地址不能为空");
		}
		JsonElement picked = call.input.get("myInvoicelist");
		if (picked == null || !picked.isJsonArray() || picked.getAsJsonArray().size() == 0) {
			return Call.fail("请选择开票订单");
		}
		List<String> orderNos = new ArrayList<String>();
		BigDecimal amount = BigDecimal.ZERO;
		for (JsonElement e : picked.getAsJsonArray()) {
			String appNo = e.isJsonObject() && e.getAsJsonObject().has("appNo") ? e.getAsJsonObject().get("appNo").getAsString() : "";
			Store.Order order = call.store.order(appNo);
			if (order == null || !order.phone.equals(account.phone) || !invoiceable(order) || orderNos.contains(appNo)) {
				return Call.fail("订单不可开票：" + appNo);
			}
			orderNos.add(appNo);
			amount = amount.add(order.orderAmt);
		}
		Store.Invoice invoice = call.store.addInvoice(account.phone, orderNos, amount);
		invoice.title = call.str("invoiceTitle");
		invoice.phoneNo = call.str("phoneNo");
		invoice.mailAddr = call.str("mailAddr");
		for (String appNo : orderNos) {
			call.store.order(appNo).fields.put("invoiceAppNo", invoice.appNo);
		}
		return Call.ok("开票申请已提交");
	}

	/**
	 * 我的发票：{"mobile","pageNum","totalNum"} → "myInvoicelist":[{"invoiceAppNo"（订单号，逗号分隔）,"invoiceTitle","invoiceTAmt",
	 * "invoiceTime","invoiceMode","invoiceType","invoiceStatus","phoneNo","mailAddr"}]，最新的在前
	 */
	static JsonObject getMyInvoiceList(Call call, Store.Account account) {
		JsonArray all = new JsonArray();
		for (Store.Invoice invoice : call.store.invoices(account.phone)) {
			JsonObject item = new JsonObject();
			item.addProperty("invoiceAppNo", String.join(",", invoice.orderNos));
			item.addProperty("invoiceTitle", invoice.title);
			item.addProperty("invoiceTAmt", AccountApp.money(invoice.amount));
			item.addProperty("invoiceTime", invoice.invoiceTime);
			item.addProperty("invoiceMode", "01");
			item.addProperty("invoiceType", "01");
			item.addProperty("invoiceStatus", "01");
			item.addProperty("phoneNo", invoice.phoneNo);
			item.addProperty("mailAddr", invoice.mailAddr);
			all.add(item);
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("myInvoicelist", AccountApp.page(all, call));
		return reply;
	}

	/** 已完成且未开过票 */
	static boolean invoiceable(Store.Order order) {
		return "1".equals(order.orderFlag) && order.field("invoiceAppNo").isEmpty();
	}
}
