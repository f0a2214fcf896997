// Stand-in for the operator's backend: the rental routes iface/rental/* of the second package: the car models free at a
// rental point (from the operator's cars in the store, cars.properties), and the relet of a car in use (estimate, submit).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.LinkedHashMap;
import java.util.Map;

public class IfaceRental {

	static void addTo(StandInBackend backend) {
		backend.route("iface/rental/autoCarQryByColony", true, IfaceRental::autoCarQryByColony);
		backend.route("iface/rental/qryReletPrepayAmt", false, IfaceRental::qryReletPrepayAmt);
		backend.route("iface/rental/submitRentRelet", false, IfaceRental::submitRentRelet);
	}

	/**
	 * 网点车型：{"colonyNo","startTime","endTime"} → 网点的 "colonyNo","colonyName","colonyAddr","rtTel","rtLat","rtLon","city","county",
	 * "queryList":[{"autoType","autoTypeName","autoBrandName","autoModel","autoModelName","loadNum","autoNum"(停在网点、没有进行中订单的车数),
	 * "colonyNo","colonyName","colonyAddr","rtLat","rtLon","carImgList":[{"carImgUrl","fileName"}],"tariffList":[]}]，按车型
	 */
	static JsonObject autoCarQryByColony(Call call) {
		Store.Station st = RentalApp.station(call.store, call.str("colonyNo"));
		if (st == null || !"01".equals(st.stationType)) {
			return Call.fail("租赁点不存在");
		}
		Map<String, JsonObject> models = new LinkedHashMap<String, JsonObject>();
		for (Store.Car car : call.store.cars) {
			if (!car.qcRtNo.equals(st.colonyNo) || RentalApp.runningOrder(call.store, car.licenseNo) != null) {
				continue;
			}
			JsonObject model = models.get(car.autoModelNo);
			if (model == null) {
				model = new JsonObject();
				model.addProperty("autoType", car.autoModelNo);
				model.addProperty("autoTypeName", "");
				model.addProperty("autoBrandName", "");
				model.addProperty("autoModel", car.autoModelNo);
				model.addProperty("autoModelName", car.modelName);
				model.addProperty("loadNum", car.loadNum);
				model.addProperty("autoNum", "0");
				model.addProperty("colonyNo", st.colonyNo);
				model.addProperty("colonyName", st.colonyName);
				model.addProperty("colonyAddr", st.colonyAddr);
				model.addProperty("rtLat", st.rtLat);
				model.addProperty("rtLon", st.rtLon);
				JsonObject img = new JsonObject();
				img.addProperty("carImgUrl", car.imgId);
				img.addProperty("fileName", car.carImgUrl);
				JsonArray imgs = new JsonArray();
				imgs.add(img);
				model.add("carImgList", imgs);
				model.add("tariffList", new JsonArray());
				models.put(car.autoModelNo, model);
			}
			model.addProperty("autoNum", String.valueOf(model.get("autoNum").getAsInt() + 1));
		}
		JsonArray list = new JsonArray();
		for (JsonObject model : models.values()) {
			list.add(model);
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

	/**
	 * 续租预估：{"appNo","prtrcTime"(新的还车时间 yyyy-MM-dd HH:mm:ss),"city","county","autoType","autoModel","pttrcTime"}，本人用车中的订单 →
	 * "prepayTBal"(自取车到新还车时间的租金与所选附加项，按订单的租车方式计),"prcChargeList":[{"tSettlePq","billingType","pricingAmt"}],
	 * "prcChargeDetList":[{"itemNo","itemName","itemAmt","pricingAmt"}]
	 */
	static JsonObject qryReletPrepayAmt(Call call) {
		return relet(call, call.str("prtrcTime"), false);
	}

	/** 续租：{"appNo","reletPrtrcTime","prepayTBal","prcChargeList","prcChargeDetList"} → 订单的还车时间、天数与预缴改为续租后的 */
	static JsonObject submitRentRelet(Call call) {
		return relet(call, call.str("reletPrtrcTime"), true);
	}

	/** 按新的还车时间重算订单的预缴；submit 时记入订单 */
	private static JsonObject relet(Call call, String prtrcTime, boolean submit) {
		Store.Order order = RentApp.own(call);
		if (order == null) {
			return Call.fail("订单不存在");
		}
		if (!"3".equals(order.status)) {
			return Call.fail("订单不在用车中，不能续租");
		}
		long start;
		long end;
		try {
			start = Store.TIME.get().parse(order.field("pttrcTime")).getTime();
			end = Store.TIME.get().parse(prtrcTime).getTime();
			if (end <= Store.TIME.get().parse(order.field("prtrcTime")).getTime()) {
				return Call.fail("续租时间应大于原还车时间");
			}
		} catch (ParseException e) {
			return Call.fail("还车时间格式错误");
		}
		int days = (int) ((end - start + 86399999L) / 86400000L);
		JsonObject charges = RentalApp.charges(call.store, RentalApp.car(call.store, order.licenseNo), order.field("rentType"), days,
				(end - start) / 60000, RentApp.extras(order));
		String prepay = charges.get("result").getAsString();
		if (submit) {
			order.fields.put("prtrcTime", Store.time(end));
			order.fields.put("days", String.valueOf(days));
			order.fields.put("prepay", prepay);
			return Call.ok("续租成功");
		}
		JsonObject main = charges.getAsJsonObject("mainChargeItem");
		JsonArray prcCharge = new JsonArray();
		JsonObject rent = new JsonObject();
		rent.addProperty("tSettlePq", charges.get("minutes").getAsString());
		rent.addProperty("billingType", main.get("chargeWay").getAsString());
		rent.addProperty("pricingAmt", main.get("timeResult").getAsString());
		prcCharge.add(rent);
		JsonArray details = new JsonArray();
		details.add(detail("", "租金", main.get("timeResult").getAsString()));
		for (JsonElement e : charges.getAsJsonArray("attachChargeItems")) {
			JsonObject item = e.getAsJsonObject();
			details.add(detail(item.get("itemNo").getAsString(), item.get("itemName").getAsString(), item.get("result").getAsString()));
		}
		JsonObject reply = Call.ok("查询成功");
		reply.addProperty("prepayTBal", prepay);
		reply.add("prcChargeList", prcCharge);
		reply.add("prcChargeDetList", details);
		return reply;
	}

	private static JsonObject detail(String itemNo, String itemName, String amount) {
		JsonObject item = new JsonObject();
		item.addProperty("itemNo", itemNo);
		item.addProperty("itemName", itemName);
		item.addProperty("itemAmt", amount);
		item.addProperty("pricingAmt", amount);
		return item;
	}
}
