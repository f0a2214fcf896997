// Stand-in for the operator's backend: the rental order routes orderapp/rent/* (book a car, the running order, the order's
// detail, cancel, unlock and lock the car, return it, comment on it). A rental order (orderType 01) moves through status
// 1 待支付 → 2 待取车 (paid; the payment routes move it) → 3 用车中 (first unlock) → 4 待结算 (returned, the settlement to pay)
// → 6 已结算 (the payment routes move it; or at once when the prepayment covers the fees) → 7 已评价; 5 已取消.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RentApp {

	static void addTo(StandInBackend backend) {
		backend.route("orderapp/rent/submitRentOrder", false, Call.loggedIn(RentApp::submitRentOrder));
		backend.route("orderapp/rent/getNowOrderApp", false, Call.loggedIn(RentApp::getNowOrderApp));
		backend.route("orderapp/rent/qryRentOrderDet", false, RentApp::qryRentOrderDet);
		backend.route("orderapp/rent/cancelRentOrder", false, RentApp::cancelRentOrder);
		backend.route("orderapp/rent/takeCar", false, RentApp::takeCar);
		backend.route("orderapp/rent/requestReturnCar", false, Call.loggedIn(RentApp::requestReturnCar));
		backend.route("orderapp/rent/submitRentEvaluationResult", false, RentApp::submitRentEvaluationResult);
	}

	/**
	 * 提交租车订单：{"mobile","licenseNo","orderMode","rentType","qcRtNo","prtrcTime"(日租的还车时间),"hcRtNo",
	 * "prcChargeDetList":[{"itemNo","itemName","price"}](所选附加项)} → "existsUndoAppFlag"(1 已有未完成的订单，appNo 为它),"appNo",
	 * "payStatus"(01 待支付),"rentStatus","payMoney","assetsList":[{"assetsType":"09","assetsValue"}]
	 */
	static JsonObject submitRentOrder(Call call, Store.Account account) {
		Store.Order running = running(call.store, account.phone, "01");
		if (running != null) {
			JsonObject reply = Call.ok("您还有未完成的租车订单，请先处理");
			reply.addProperty("existsUndoAppFlag", "1");
			reply.addProperty("appNo", running.appNo);
			return reply;
		}
		List<String> chosen = new ArrayList<String>();
		JsonElement items = call.input.get("prcChargeDetList");
		if (items != null && items.isJsonArray()) {
			for (JsonElement item : items.getAsJsonArray()) {
				chosen.add(item.getAsJsonObject().get("itemNo").getAsString());
			}
		}
		Store.Order order;
		try {
			order = book(call.store, account, call.str("licenseNo"), call.str("rentType"), call.str("prtrcTime"), chosen);
		} catch (IllegalArgumentException e) {
			return Call.fail(e.getMessage());
		}
		JsonObject reply = Call.ok("订单提交成功");
		reply.addProperty("existsUndoAppFlag", "0");
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("payStatus", order.payStatus);
		reply.addProperty("rentStatus", order.status);
		reply.addProperty("payMoney", AccountApp.money(order.orderAmt));
		JsonArray assets = new JsonArray();
		assets.add(AccountApp.asset("09", AccountApp.money(account.balance)));
		reply.add("assetsList", assets);
		return reply;
	}

	/**
	 * 为已实名认证的客户预订一辆空闲的车（rentType 01 时租，02 日租到 prtrcTime），chosen 为所选的可自选附加项。
	 * 预付金额 = 预估费用（含必收与所选附加项）+ 余额不足以担保的押金部分；拒绝时抛出带提示的 IllegalArgumentException
	 */
	public static Store.Order book(Store store, Store.Account account, String licenseNo, String rentType, String prtrcTime,
			List<String> chosen) {
		if (!"03".equals(account.certState)) {
			throw new IllegalArgumentException("请先完成实名认证");
		}
		Store.Car car = RentalApp.car(store, licenseNo);
		if (car == null) {
			throw new IllegalArgumentException("车辆不存在");
		}
		if (RentalApp.runningOrder(store, licenseNo) != null) {
			throw new IllegalArgumentException("该车辆已被预订");
		}
		int days = RentalApp.days(car, rentType, prtrcTime);
		for (String itemNo : chosen) {
			Store.Extra extra = store.extras.get(itemNo);
			if (extra == null || !"01".equals(extra.buyType)) {
				throw new IllegalArgumentException("附加项不存在：" + itemNo);
			}
		}
		BigDecimal fees = new BigDecimal(RentalApp.charges(store, car, rentType, days, 0, chosen).get("result").getAsString());
		BigDecimal deposit = car.deposit.subtract(account.balance).max(BigDecimal.ZERO);
		Store.Order order = store.addOrder(account.phone, "01");
		Store.Station st = RentalApp.station(store, car.qcRtNo);
		order.licenseNo = car.licenseNo;
		order.addr = st.colonyAddr;
		order.orderAmt = fees.add(deposit);
		order.fields.put("orderMode", "01");
		order.fields.put("rentType", rentType);
		order.fields.put("days", String.valueOf(days));
		order.fields.put("qcRtNo", car.qcRtNo);
		order.fields.put("hcRtNo", "02".equals(rentType) ? car.qcRtNo : "");
		order.fields.put("pttrcTime", Store.now());
		order.fields.put("prtrcTime", "02".equals(rentType) ? prtrcTime : "");
		order.fields.put("extras", String.join(",", chosen));
		order.fields.put("prepay", AccountApp.money(order.orderAmt));
		order.fields.put("door", "02");
		order.fields.put("rtLat", String.valueOf(st.rtLat));
		order.fields.put("rtLon", String.valueOf(st.rtLon));
		return order;
	}

	/** 当前租车订单：{"mobile","orderType":"01"} → "existsUndoAppFlag"(0 没有),"appNo","status","orderStatus","payStatus","rtLat","rtLon"(车辆位置，订单的 fields) */
	static JsonObject getNowOrderApp(Call call, Store.Account account) {
		JsonObject reply = Call.ok("查询成功");
		Store.Order order = running(call.store, account.phone, "01");
		reply.addProperty("existsUndoAppFlag", order == null ? "0" : "1");
		if (order != null) {
			reply.addProperty("appNo", order.appNo);
			reply.addProperty("status", order.status);
			reply.addProperty("orderStatus", order.status);
			reply.addProperty("payStatus", order.payStatus);
			reply.addProperty("rtLat", order.field("rtLat"));
			reply.addProperty("rtLon", order.field("rtLon"));
		}
		return reply;
	}

	/** 客户进行中（orderFlag 0）的 orderType 订单，最新的；没有时为 null */
	static Store.Order running(Store store, String phone, String orderType) {
		for (Store.Order order : store.orders(phone)) {
			if (orderType.equals(order.orderType) && "0".equals(order.orderFlag)) {
				return order;
			}
		}
		return null;
	}

	/**
	 * 租车订单详情：{"appNo"} → 订单、车辆、取还车点与时间（yyyy-MM-dd HH:mm:ss）、"orderAmt"(待付金额),"prepayTBal"(预付),"settleBal"(结算应付),
	 * "earnestBal"(押金),"carImgList":[{"imgId","carImgUrl"}],"prcChargeDetList":{费用明细，见 RentalApp.charges}
	 */
	static JsonObject qryRentOrderDet(Call call) {
		Store.Order order = own(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		Store.Car car = RentalApp.car(call.store, order.licenseNo);
		if (car == null) {
			return Call.fail("订单的车辆不存在");
		}
		Store.Station qc = RentalApp.station(call.store, order.field("qcRtNo"));
		Store.Station hc = RentalApp.station(call.store, order.field("hcRtNo"));
		JsonObject reply = Call.ok("查询成功");
		for (String name : Arrays.asList("orderMode", "rentType", "qcRtNo", "hcRtNo", "pttrcTime", "prtrcTime", "settleBal")) {
			reply.addProperty(name, order.field(name));
		}
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("orderType", order.orderType);
		reply.addProperty("status", order.status);
		reply.addProperty("statusName", order.statusName);
		reply.addProperty("rentStatus", "0" + order.status);// 两位的租赁状态（续租界面只在 03 用车中时可续租）
		reply.addProperty("rentStatusName", order.statusName);
		reply.addProperty("settleStatus", "6".equals(order.status) || "7".equals(order.status) ? "02" : "01");
		reply.addProperty("payStatus", order.payStatus);
		reply.addProperty("payStatusName", "02".equals(order.payStatus) ? "已支付" : "未支付");
		reply.addProperty("reletStatus", "0");
		reply.addProperty("orderAmt", AccountApp.money(order.orderAmt));
		reply.addProperty("prepayTBal", order.field("prepay"));
		reply.addProperty("earnestBal", AccountApp.money(car.deposit));
		reply.addProperty("pointsDedBal", "0.00");
		reply.addProperty("couponDedBal", "0.00");
		reply.addProperty("actualMile", "0");
		reply.addProperty("licenseNo", car.licenseNo);
		reply.addProperty("autoModelNo", car.autoModelNo);
		reply.addProperty("autoModel", car.autoModelNo);
		reply.addProperty("autoType", car.autoModelNo);
		reply.addProperty("autoModelName", car.modelName);
		reply.addProperty("autoModelImgUrl", car.imgId);
		reply.addProperty("autoModelFileName", car.carImgUrl);
		reply.addProperty("loadNum", car.loadNum);
		reply.addProperty("crwMode", "01");
		reply.addProperty("qcRtName", qc.colonyName);
		reply.addProperty("hcRtName", hc == null ? "" : hc.colonyName);
		reply.addProperty("city", qc.city);
		reply.addProperty("county", qc.county);
		reply.addProperty("rtLat", String.valueOf(qc.rtLat));
		reply.addProperty("rtLon", String.valueOf(qc.rtLon));
		reply.add("carImgList", RentalApp.images(car));
		reply.add("prcChargeDetList", charges(call.store, order, System.currentTimeMillis()));
		return reply;
	}

	/** 订单到 end（已还车的到还车时）的费用：用车时长从第一次开门算起 */
	static JsonObject charges(Store store, Store.Order order, long end) {
		long pickup = order.field("pickup").isEmpty() ? 0 : Long.parseLong(order.field("pickup"));
		if (!order.field("returned").isEmpty()) {
			end = Long.parseLong(order.field("returned"));
		}
		long minutes = pickup == 0 ? 0 : Math.max(0, (end - pickup) / 60000);
		return RentalApp.charges(store, RentalApp.car(store, order.licenseNo), order.field("rentType"),
				Integer.parseInt(order.field("days")), minutes, extras(order));
	}

	/** 订单所选的可自选附加项 */
	static List<String> extras(Store.Order order) {
		return order.field("extras").isEmpty() ? new ArrayList<String>() : Arrays.asList(order.field("extras").split(","));
	}

	/** 取消订单：{"mobile","appNo"}，待支付或待取车的可取消；已付的预付款退回余额 */
	static JsonObject cancelRentOrder(Call call) {
		Store.Order order = own(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		if (!"1".equals(order.status) && !"2".equals(order.status)) {
			return Call.fail("订单当前状态不能取消");
		}
		if ("02".equals(order.payStatus)) {
			Store.Account account = call.store.account(order.phone);
			account.balance = account.balance.add(order.orderAmt);
		}
		order.move("5", "已取消", "2");
		return Call.ok("订单已取消");
	}

	/** 控车：{"mobile","appNo","ctrlFlag"(01 开门，02 锁门),"licenseNo","positionLon","positionLat"}；第一次开门即取车，订单进入用车中 */
	static JsonObject takeCar(Call call) {
		Store.Order order = own(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		if (!order.licenseNo.equals(call.str("licenseNo"))) {
			return Call.fail("车辆与订单不符");
		}
		if ("1".equals(order.status)) {
			return Call.fail("订单未支付，不能用车");
		}
		if (!"2".equals(order.status) && !"3".equals(order.status)) {
			return Call.fail("订单已结束，不能用车");
		}
		String ctrlFlag = call.str("ctrlFlag");
		if ("01".equals(ctrlFlag)) {
			if ("2".equals(order.status)) {
				order.move("3", "用车中", "0");
				order.fields.put("pickup", String.valueOf(System.currentTimeMillis()));
				order.fields.put("pttrcTime", Store.now());
			}
			order.fields.put("door", "01");
			return Call.ok("车门已打开");
		}
		if ("02".equals(ctrlFlag)) {
			order.fields.put("door", "02");
			return Call.ok("车门已锁上");
		}
		return Call.fail("该车辆不支持此操作");
	}

	/**
	 * 还车：{"mobile"} → 用车中的订单结算（车门须已锁上）："isPay"(1 需支付，0 预付已足，差额退回余额),"appNo","payMoney"。
	 * 需支付时订单为 4 待结算、待付金额为结算费用减去预付，否则为 6 已结算
	 */
	static JsonObject requestReturnCar(Call call, Store.Account account) {
		Store.Order order = null;
		for (Store.Order o : call.store.orders(account.phone)) {
			if ("01".equals(o.orderType) && "3".equals(o.status)) {
				order = o;
			}
		}
		if (order == null) {
			return Call.fail("您没有用车中的订单");
		}
		if ("01".equals(order.field("door"))) {
			return Call.fail("请先锁好车门再还车");
		}
		long now = System.currentTimeMillis();
		order.fields.put("returned", String.valueOf(now));
		order.fields.put("prtrcTime", Store.time(now));
		order.fields.put("hcRtNo", order.field("qcRtNo"));
		BigDecimal fees = new BigDecimal(charges(call.store, order, now).get("result").getAsString());
		BigDecimal due = fees.subtract(new BigDecimal(order.field("prepay")));
		order.fields.put("settleBal", AccountApp.money(due));
		JsonObject reply = Call.ok("还车成功");
		reply.addProperty("appNo", order.appNo);
		if (due.signum() > 0) {
			order.orderAmt = due;
			order.payStatus = "01";
			order.move("4", "待结算", "0");
			reply.addProperty("isPay", "1");
			reply.addProperty("payMoney", AccountApp.money(due));
		} else {
			account.balance = account.balance.subtract(due);
			order.move("6", "已结算", "1");
			reply.addProperty("isPay", "0");
			reply.addProperty("payMoney", "0.00");
		}
		return reply;
	}

	/** 评价：{"mobile","appNo","evaScore","evaDesc","queryList":[{"evaItemCode","evaItemScore"}]}，已结算的订单可评价一次 */
	static JsonObject submitRentEvaluationResult(Call call) {
		Store.Order order = own(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		if (!"6".equals(order.status)) {
			return Call.fail("订单当前不能评价");
		}
		if (call.str("evaDesc").trim().isEmpty()) {
			return Call.fail("请填写评论内容");
		}
		order.fields.put("evaScore", call.str("evaScore"));
		order.fields.put("evaDesc", call.str("evaDesc"));
		JsonElement items = call.input.get("queryList");
		if (items != null && items.isJsonArray()) {
			for (JsonElement item : items.getAsJsonArray()) {
				JsonObject o = item.getAsJsonObject();
				order.fields.put("eva" + o.get("evaItemCode").getAsString(), o.get("evaItemScore").getAsString());
			}
		}
		order.move("7", "已评价", "1");
		return Call.ok("评价成功");
	}

	/** 入参 appNo 对应的、登录客户自己的租车订单；未登录或不是时为 null */
	static Store.Order own(Call call) {
		Store.Account account = call.account();
		Store.Order order = call.store.order(call.str("appNo"));
		if (account == null || order == null || !order.phone.equals(account.phone) || !"01".equals(order.orderType)) {
			return null;
		}
		return order;
	}
}
