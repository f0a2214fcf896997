// Stand-in for the operator's backend: the charge order routes orderapp/charge/* (submit a charge order on a gun, start and stop
// charging, the progress of a charge, the order's detail, cancel). A started charge meters by itself with the time that passes at
// the stand-in: each second at the gun's rated power, the electricity at the price of the station's period that second falls in,
// plus the station's service fees; it ends by itself when the prepaid amount is used up, and stopping settles from the same meter.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ChargeApp {

	static void addTo(StandInBackend backend) {
		backend.route("orderapp/charge/submitChargeOrder", false, Call.loggedIn(ChargeApp::submitChargeOrder));
		backend.route("orderapp/charge/updateChargeStatus", false, ChargeApp::updateChargeStatus);
		backend.route("orderapp/charge/getChargeProgress", false, ChargeApp::getChargeProgress);
		backend.route("orderapp/charge/qryChargeOrderDet", false, ChargeApp::qryChargeOrderDet);
		backend.route("orderapp/charge/cancelChargeOrder", false, ChargeApp::cancelChargeOrder);
	}

	/**
	 * 提交充电订单：{"mobile","stationNo","pileNo","gunNo","elecMode","planChargingAmt"(预付金额),"prepayTBal","planChargingPq","planChargingTimes",
	 * "tariffType","orderMode","chargingType","chargeVolt","powerRating","maxCurrent",...} → "existsUndoAppFlag"(0 已下单，1 有未完成的充电订单),"appNo"。
	 * 订单待支付（status 1），orderAmt 为预付金额；已有未完成的充电订单时答其订单号
	 */
	static JsonObject submitChargeOrder(Call call, Store.Account account) {
		Store.Order open = RentApp.running(call.store, account.phone, "02");
		if (open != null) {
			JsonObject reply = Call.fail("您有未完成的充电订单，请先完成或取消该订单");
			reply.addProperty("existsUndoAppFlag", "1");
			reply.addProperty("appNo", open.appNo);
			return reply;
		}
		Store.Gun gun = PileApp.gun(call.store, call.str("gunNo"));
		if (gun == null || !gun.station.equals(call.str("stationNo"))) {
			return Call.fail("充电枪不存在");
		}
		if (!"02".equals(PileApp.gunStatus(call.store, gun))) {
			return Call.fail("该充电枪暂不可用");
		}
		BigDecimal amount = AccountApp.amount(call.str("planChargingAmt"));
		if (amount == null) {
			return Call.fail("充电金额不正确");
		}
		amount = amount.setScale(2, RoundingMode.HALF_UP);
		String min = call.store.paraCodes.get("chargeMinAmt");
		if (amount.signum() <= 0 || (min != null && amount.compareTo(new BigDecimal(min)) < 0)) {
			return Call.fail("充电金额不能小于" + (min == null ? "0" : min) + "元");
		}
		Store.Order order = call.store.addOrder(account.phone, "02");
		order.orderAmt = amount;
		order.addr = RentalApp.station(call.store, gun.station).colonyAddr;
		for (String name : new String[] { "stationNo", "orderMode", "tariffType", "planChargingPq", "planChargingTimes", "chargingType" }) {
			order.fields.put(name, call.str(name));
		}
		order.fields.put("pileNo", gun.pileNo);
		order.fields.put("gunNo", gun.gunNo);
		order.fields.put("planChargingAmt", AccountApp.money(amount));
		order.fields.put("chargeStatus", "01");
		JsonObject reply = Call.ok("订单提交成功，请支付");
		reply.addProperty("existsUndoAppFlag", "0");
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("prepayTBal", AccountApp.money(amount));
		return reply;
	}

	/** 开始（chargeStatus 02，须已支付）或结束（03）充电：{"appNo","chargeStatus","mobile"} → "appNo","dataTime"，结束时另有 "settleBal"(所用金额) */
	static JsonObject updateChargeStatus(Call call) {
		Store.Order order = order(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		String status = call.str("chargeStatus");
		long now = System.currentTimeMillis();
		if ("02".equals(status)) {
			if (!"02".equals(order.payStatus) || !"01".equals(order.field("chargeStatus"))) {
				return Call.fail("02".equals(order.field("chargeStatus")) ? "订单正在充电" : "订单未支付或已结束，不能开始充电");
			}
			order.fields.put("bgnMillis", String.valueOf(now));
			order.fields.put("bgnTime", Store.time(now));
			order.fields.put("chargeStatus", "02");
			order.move("3", "充电中", "0");
		} else if ("03".equals(status)) {
			if (!"02".equals(order.field("chargeStatus"))) {
				return Call.fail("订单不在充电中");
			}
			settle(call.store, order, meter(call.store, order, now));
		} else {
			return Call.fail("充电状态不正确");
		}
		JsonObject reply = Call.ok("02".equals(status) ? "开始充电" : "充电结束");
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("dataTime", Store.time(now));
		if ("03".equals(status)) {
			reply.addProperty("settleBal", AccountApp.money(order.orderAmt));
		}
		return reply;
	}

	/**
	 * 充电进度：{"mobile","appNo"} → "appNo","chargeStatus"(01 待充电，02 充电中，03 已结束，04 已取消),"chargeProgress"(预付金额已用的百分比),
	 * "alreadyTimes"(秒),"remainTimes"(秒),"alreadyAmounts"(元),"alreadyElecs"(kWh),"chargeVolt","maxCurrent","powerRating","pileNo","gunNo",
	 * "bgnTime","planEndTime","pileTypeName"。预付金额用完时充电随即结束并结算
	 */
	static JsonObject getChargeProgress(Call call) {
		Store.Order order = order(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		long now = System.currentTimeMillis();
		Meter meter = null;
		if ("02".equals(order.field("chargeStatus"))) {
			meter = meter(call.store, order, now);
			if (meter.full) {
				settle(call.store, order, meter);
			}
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("chargeStatus", order.field("chargeStatus"));
		Store.Gun gun = PileApp.gun(call.store, order.field("gunNo"));
		reply.addProperty("chargeVolt", gun.chargeVolt);
		reply.addProperty("maxCurrent", gun.maxCurrent);
		reply.addProperty("powerRating", gun.powerRating);
		reply.addProperty("pileNo", gun.pileNo);
		reply.addProperty("gunNo", gun.gunNo);
		reply.addProperty("pileTypeName", "01".equals(gun.elecMode) ? "直流快充桩" : "交流慢充桩");
		reply.addProperty("bgnTime", order.field("bgnTime"));
		if (meter != null && !meter.full) {
			BigDecimal prepaid = new BigDecimal(order.field("planChargingAmt"));
			double used = meter.total();
			long remain = meter.perSecond > 0 ? (long) ((prepaid.doubleValue() - used) / meter.perSecond) : 0;
			reply.addProperty("chargeProgress", "已用预付金额 " + (int) (used * 100 / prepaid.doubleValue()) + "%");
			reply.addProperty("alreadyTimes", String.valueOf(meter.seconds));
			reply.addProperty("remainTimes", String.valueOf(remain));
			reply.addProperty("alreadyAmounts", money(used));
			reply.addProperty("alreadyElecs", kwh(meter.kwh));
			reply.addProperty("planEndTime", Store.time(now + remain * 1000));
		}
		return reply;
	}

	/**
	 * 充电订单详情：{"appNo"} → 平铺的 "appNo","orderType","applyTime","stationNo","stationAddr","pileNo","gunNo","displayName","elecMode",
	 * "status","statusName","payStatus","payStatusName","chargeStatus","chargeStatusName","orderAmt","planChargingAmt","planChargingPq",
	 * "planChargingTimes","prepayTBal","chargingTimes"(分钟),"chargingPq"(kWh),"chargingAmt"(电费),"bgnTime","endTime","settleBal","rtLat","rtLon"，
	 * 及 "attachlist":[{"itemName","itemAmt"}]（结算后的各项服务费）
	 */
	static JsonObject qryChargeOrderDet(Call call) {
		Store.Order order = order(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		Store.Gun gun = PileApp.gun(call.store, order.field("gunNo"));
		Store.Station st = RentalApp.station(call.store, gun.station);
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("appNo", order.appNo);
		reply.addProperty("orderType", order.orderType);
		reply.addProperty("applyTime", order.applyTime);
		reply.addProperty("stationAddr", st.colonyAddr);
		reply.addProperty("displayName", gun.displayName);
		reply.addProperty("elecMode", gun.elecMode);
		reply.addProperty("chargeVolt", gun.chargeVolt);
		reply.addProperty("maxCurrent", gun.maxCurrent);
		reply.addProperty("powerRating", gun.powerRating);
		reply.addProperty("rtLat", st.rtLat);
		reply.addProperty("rtLon", st.rtLon);
		reply.addProperty("status", order.status);
		reply.addProperty("statusName", order.statusName);
		reply.addProperty("payStatus", order.payStatus);
		reply.addProperty("payStatusName", "02".equals(order.payStatus) ? "已支付" : "未支付");
		String charge = order.field("chargeStatus");
		reply.addProperty("chargeStatusName", "01".equals(charge) ? "待充电" : "02".equals(charge) ? "充电中"
				: "03".equals(charge) ? "充电完成" : "已取消");
		reply.addProperty("orderAmt", AccountApp.money(order.orderAmt));
		reply.addProperty("prepayTBal", order.field("planChargingAmt"));
		for (String name : new String[] { "stationNo", "pileNo", "gunNo", "chargeStatus", "planChargingAmt", "planChargingPq",
				"planChargingTimes", "chargingTimes", "chargingPq", "chargingAmt", "bgnTime", "endTime", "settleBal" }) {
			reply.addProperty(name, order.field(name));
		}
		JsonArray lines = new JsonArray();
		List<String[]> fees = PileApp.fees(st);
		for (int i = 0; i < fees.size() && "03".equals(charge); i++) {
			JsonObject line = new JsonObject();
			line.addProperty("itemName", fees.get(i)[0]);
			line.addProperty("itemAmt", order.field("fee" + i));
			lines.add(line);
		}
		reply.add("attachlist", lines);
		return reply;
	}

	/** 取消充电订单：{"mobile","appNo","chargeStatus":"04"}；充电中或已结束的订单不能取消，已支付的预付金额退回账户余额 */
	static JsonObject cancelChargeOrder(Call call) {
		Store.Order order = order(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		if (!"01".equals(order.field("chargeStatus"))) {
			return Call.fail("该订单已开始充电或已结束，不能取消");
		}
		if ("02".equals(order.payStatus)) {
			Store.Account account = call.store.account(order.phone);
			account.balance = account.balance.add(order.orderAmt);
		}
		order.fields.put("chargeStatus", "04");
		order.move("7", "已取消", "2");
		return Call.ok("订单已取消");
	}

	/** 调用者自己的充电订单；不存在或不是调用者的时为 null */
	static Store.Order order(Call call) {
		Store.Order order = call.store.order(call.str("appNo"));
		if (order == null || !"02".equals(order.orderType) || call.phone() == null || !call.phone().equals(order.phone)) {
			return null;
		}
		return order;
	}

	/** 计量的结果 */
	static class Meter {
		long seconds;
		double kwh;
		double elec;
		double[] fees;
		/** 预付金额已用完 */
		boolean full;
		/** 最后一秒的每秒费用 */
		double perSecond;

		double total() {
			double sum = elec;
			for (double fee : fees) {
				sum += fee;
			}
			return sum;
		}
	}

	/** 从开始充电到 until 的计量，每秒计一次，预付金额不够下一秒时停在那里 */
	static Meter meter(Store store, Store.Order order, long until) {
		Store.Gun gun = PileApp.gun(store, order.field("gunNo"));
		Store.Station st = RentalApp.station(store, gun.station);
		List<String[]> periods = PileApp.periods(st);
		List<String[]> fees = PileApp.fees(st);
		double prepaid = Double.parseDouble(order.field("planChargingAmt"));
		double kwhPerSecond = Double.parseDouble(gun.powerRating) / 3600;
		long bgn = Long.parseLong(order.field("bgnMillis"));
		Meter meter = new Meter();
		meter.fees = new double[fees.size()];
		for (int i = 0; i < fees.size(); i++) {
			if ("0200".equals(fees.get(i)[2])) {
				meter.fees[i] = Double.parseDouble(fees.get(i)[1]);// 按次
			}
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(bgn);
		int second = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
		for (long t = bgn + 1000; t <= until; t += 1000, second = (second + 1) % 86400) {
			double elec = kwhPerSecond * price(periods, second);
			double[] add = new double[fees.size()];
			double step = elec;
			for (int i = 0; i < fees.size(); i++) {
				double unit = Double.parseDouble(fees.get(i)[1]);
				add[i] = "0201".equals(fees.get(i)[2]) ? kwhPerSecond * unit : "0202".equals(fees.get(i)[2]) ? unit : 0;
				step += add[i];
			}
			meter.perSecond = step;
			if (meter.total() + step > prepaid) {
				meter.full = true;
				break;
			}
			meter.seconds++;
			meter.kwh += kwhPerSecond;
			meter.elec += elec;
			for (int i = 0; i < add.length; i++) {
				meter.fees[i] += add[i];
			}
		}
		return meter;
	}

	/** 一天中第 second 秒所在时段的电价（元/kWh）；不在任何时段内为 0 */
	static double price(List<String[]> periods, int second) {
		for (String[] p : periods) {
			if (second >= minutes(p[0]) * 60 && second < minutes(p[1]) * 60) {
				return Double.parseDouble(p[2]);
			}
		}
		return 0;
	}

	static int minutes(String hhmm) {
		String[] v = hhmm.split(":");
		return Integer.parseInt(v[0]) * 60 + Integer.parseInt(v[1]);
	}

	/** 按计量结算：订单金额改为所用金额，余下的预付金额退回账户余额，订单完成 */
	static void settle(Store store, Store.Order order, Meter meter) {
		long end = Long.parseLong(order.field("bgnMillis")) + meter.seconds * 1000;
		BigDecimal used = new BigDecimal(money(meter.total()));
		BigDecimal prepaid = new BigDecimal(order.field("planChargingAmt"));
		order.fields.put("chargingTimes", String.format(Locale.US, "%.2f", meter.seconds / 60.0));
		order.fields.put("chargingPq", kwh(meter.kwh));
		order.fields.put("chargingAmt", money(meter.elec));
		for (int i = 0; i < meter.fees.length; i++) {
			order.fields.put("fee" + i, money(meter.fees[i]));
		}
		order.fields.put("endTime", Store.time(end));
		order.fields.put("settleBal", AccountApp.money(used));
		order.fields.put("chargeStatus", "03");
		order.orderAmt = used;
		Store.Account account = store.account(order.phone);
		account.balance = account.balance.add(prepaid.subtract(used));
		order.move("6", "已完成", "1");
	}

	static String money(double value) {
		return AccountApp.money(new BigDecimal(value));
	}

	static String kwh(double value) {
		return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).toPlainString();
	}
}
