// Stand-in for the operator's backend: the rental asset routes asset/rentalApp/getRental (rentable cars near the caller),
// asset/carApp/neverDropCarRT (where a car may be returned) and iface/rental/prepayAmtQry (the fee estimate),
// answered from the operator's cars, prices, extras and rental points (cars.properties) and the running orders in the store.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RentalApp {

	static void addTo(StandInBackend backend) {
		backend.route("asset/rentalApp/getRental", true, RentalApp::getRental);
		backend.route("asset/carApp/neverDropCarRT", true, RentalApp::neverDropCarRT);
		backend.route("iface/rental/prepayAmtQry", true, RentalApp::prepayAmtQry);
	}

	/**
	 * 可租车辆：{"city","positionLon","positionLat","rentType"(01 时租，02 日租),"pageNum","totalNum"} → "queryList":[{"licenseNo",
	 * "modelName","autoModelNo","loadNum","carPower","carKm","rtLat","rtLon","addr","qcRtNo","rentType","distance"(km),
	 * "carImgList":[{"imgId","carImgUrl"}],"priceList":[{"unitPrice"}]}]，空闲的车由近到远
	 */
	static JsonObject getRental(Call call) {
		String rentType = call.str("rentType");
		String city = call.str("city").trim();
		Double lat = PileApp.number(call.str("positionLat"));
		Double lon = PileApp.number(call.str("positionLon"));
		List<Store.Car> found = new ArrayList<Store.Car>();
		for (Store.Car car : call.store.cars) {
			Store.Station st = station(call.store, car.qcRtNo);
			if (st != null && car.rentTypes.contains(rentType) && PileApp.inCity(call.store, st, city)
					&& runningOrder(call.store, car.licenseNo) == null) {
				found.add(car);
			}
		}
		if (lat != null && lon != null) {
			found.sort(Comparator.comparingDouble(car -> distance(call.store, car, lat, lon)));
		}
		JsonArray all = new JsonArray();
		for (Store.Car car : found) {
			Store.Station st = station(call.store, car.qcRtNo);
			JsonObject item = new JsonObject();
			item.addProperty("licenseNo", car.licenseNo);
			item.addProperty("modelName", car.modelName);
			item.addProperty("autoModel", car.autoModelNo);
			item.addProperty("autoModelNo", car.autoModelNo);
			item.addProperty("loadNum", car.loadNum);
			item.addProperty("carPower", car.carPower);
			item.addProperty("carKm", car.carKm);
			item.addProperty("rtLat", st.rtLat);
			item.addProperty("rtLon", st.rtLon);
			item.addProperty("addr", st.colonyAddr);
			item.addProperty("qcRtNo", car.qcRtNo);
			item.addProperty("rentType", rentType);
			item.addProperty("distance", PileApp.km(lat, lon, st));
			item.add("carImgList", images(car));
			JsonArray prices = new JsonArray();
			JsonObject price = new JsonObject();
			price.addProperty("unitPrice", "02".equals(rentType) ? AccountApp.money(car.dayPrice) + "元/天"
					: AccountApp.money(car.hourPrice) + "元/小时");
			prices.add(price);
			item.add("priceList", prices);
			all.add(item);
		}
		JsonArray list = AccountApp.page(all, call);
		JsonObject reply = Call.ok(list.size() == 0 ? "附近暂无可租车辆" : "查询成功");
		reply.add("queryList", list);
		return reply;
	}

	/**
	 * 可还车点：{"licenseNo","positionLat","positionLon"} → "list":[{"rtNo","rtName","rtAddr","rtTel","rtLat","rtLon","city","county",
	 * "countyName","length"(km),"rtCarNum"}]：与车辆所停租赁点同城的租赁点
	 */
	static JsonObject neverDropCarRT(Call call) {
		Store.Car car = car(call.store, call.str("licenseNo"));
		if (car == null) {
			return Call.fail("车辆不存在");
		}
		Double lat = PileApp.number(call.str("positionLat"));
		Double lon = PileApp.number(call.str("positionLon"));
		String city = station(call.store, car.qcRtNo).city;
		JsonArray list = new JsonArray();
		for (Store.Station st : call.store.stations) {
			if ("01".equals(st.stationType) && city.equals(st.city)) {
				int carNum = 0;
				for (Store.Car c : call.store.cars) {
					carNum += st.colonyNo.equals(c.qcRtNo) ? 1 : 0;
				}
				JsonObject item = new JsonObject();
				item.addProperty("rtNo", st.colonyNo);
				item.addProperty("rtName", st.colonyName);
				item.addProperty("rtAddr", st.colonyAddr);
				item.addProperty("rtTel", st.rtTel);
				item.addProperty("rtLat", st.rtLat);
				item.addProperty("rtLon", st.rtLon);
				item.addProperty("city", st.city);
				item.addProperty("county", st.county);
				item.addProperty("countyName", st.countyName);
				item.addProperty("length", PileApp.km(lat, lon, st));
				item.addProperty("rtCarNum", String.valueOf(carNum));
				list.add(item);
			}
		}
		JsonObject reply = Call.ok("查询成功");
		reply.add("list", list);
		return reply;
	}

	/**
	 * 费用预估：{"licenseNo","rentType","autoModelNo"}，日租另有 {"prtrcTime"(还车时间 yyyy-MM-dd HH:mm:ss),"qcRtNo","hcRtNo"} →
	 * 应答为 charges 的各项（时租按 1 小时，日租按到还车时间的天数预估；附加项列出全部，可自选的不计入 result）
	 */
	static JsonObject prepayAmtQry(Call call) {
		Store.Car car = car(call.store, call.str("licenseNo"));
		if (car == null) {
			return Call.fail("车辆不存在");
		}
		int days;
		try {
			days = days(car, call.str("rentType"), call.str("prtrcTime"));
		} catch (IllegalArgumentException e) {
			return Call.fail(e.getMessage());
		}
		JsonObject reply = charges(call.store, car, call.str("rentType"), days, 0, null);
		reply.addProperty("returnCode", Call.SUCCESS);
		reply.addProperty("returnMsg", "查询成功");
		return reply;
	}

	/**
	 * 订单的费用：租金（时租按已用小时，至少 1 小时；日租按已用天数，至少所订天数）、里程费（替身的车不行驶，0 公里）、押金、附加项。
	 * chosen 为订单所选的可自选附加项；为 null 时列出全部附加项供选择，result 只计必收的。
	 * → {"result","depositResult","priceUnitDesc","minutes","meters","mainChargeItem":{"chargeWay":"0103","timeResult","millResult",
	 * "timeChargeItem":{"rangeChargeItems":[…]},"millChargeItem":{"rangeChargeItems":[…]}},"depositChargeItems":[…],"attachChargeItems":[…]}
	 */
	static JsonObject charges(Store store, Store.Car car, String rentType, int days, long minutes, Collection<String> chosen) {
		boolean day = "02".equals(rentType);
		long units = day ? Math.max(days, (minutes + 1439) / 1440) : Math.max(1, (minutes + 59) / 60);
		BigDecimal unitPrice = day ? car.dayPrice : car.hourPrice;
		BigDecimal timeResult = unitPrice.multiply(BigDecimal.valueOf(units));
		BigDecimal millResult = BigDecimal.ZERO;
		BigDecimal result = timeResult.add(millResult);
		JsonObject main = new JsonObject();
		main.addProperty("chargeWay", "0103");
		main.addProperty("timeResult", AccountApp.money(timeResult));
		main.addProperty("millResult", AccountApp.money(millResult));
		main.add("timeChargeItem", range(unitPrice, day ? "天" : "小时"));
		main.add("millChargeItem", range(car.kmPrice, "公里"));
		JsonArray deposits = new JsonArray();
		deposits.add(item("0201", "车辆押金", car.deposit, car.deposit, "", "次"));
		JsonArray attaches = new JsonArray();
		for (Store.Extra extra : store.extras.values()) {
			boolean optional = "01".equals(extra.buyType);
			BigDecimal amount = extra.price.multiply(BigDecimal.valueOf(day ? units : 1));
			if (chosen == null || !optional || chosen.contains(extra.itemNo)) {
				attaches.add(item(extra.itemNo, extra.itemName, extra.price, amount, extra.buyType, "天"));
				result = chosen == null && optional ? result : result.add(amount);
			}
		}
		JsonObject charges = new JsonObject();
		charges.addProperty("result", AccountApp.money(result));
		charges.addProperty("depositResult", AccountApp.money(car.deposit));
		charges.addProperty("priceUnitDesc", AccountApp.money(unitPrice) + (day ? "元/天," : "元/小时,")
				+ AccountApp.money(car.kmPrice) + "元/公里");
		charges.addProperty("minutes", String.valueOf(minutes));
		charges.addProperty("meters", "0");
		charges.add("mainChargeItem", main);
		charges.add("depositChargeItems", deposits);
		charges.add("attachChargeItems", attaches);
		return charges;
	}

	private static JsonObject range(BigDecimal price, String unit) {
		JsonObject item = new JsonObject();
		item.addProperty("price", AccountApp.money(price));
		JsonObject range = new JsonObject();
		range.addProperty("desc", "每" + unit);
		item.add("range", range);
		JsonObject priceUnit = new JsonObject();
		priceUnit.addProperty("unitName", unit);
		priceUnit.addProperty("desc", "/" + unit);
		item.add("priceUnit", priceUnit);
		JsonArray items = new JsonArray();
		items.add(item);
		JsonObject charge = new JsonObject();
		charge.add("rangeChargeItems", items);
		return charge;
	}

	private static JsonObject item(String itemNo, String itemName, BigDecimal price, BigDecimal result, String buyType, String unit) {
		JsonObject item = new JsonObject();
		item.addProperty("itemNo", itemNo);
		item.addProperty("itemName", itemName);
		item.addProperty("price", AccountApp.money(price));
		item.addProperty("result", AccountApp.money(result));
		item.addProperty("buyType", buyType);
		JsonObject priceUnit = new JsonObject();
		priceUnit.addProperty("unitName", unit);
		priceUnit.addProperty("desc", "/" + unit);
		item.add("priceUnit", priceUnit);
		return item;
	}

	/** 所订天数：时租为 1；日租为到还车时间（须晚于现在）的天数，不足一天按一天 */
	static int days(Store.Car car, String rentType, String prtrcTime) {
		if (!car.rentTypes.contains(rentType) || rentType.isEmpty()) {
			throw new IllegalArgumentException("该车辆不提供此租车方式");
		}
		if (!"02".equals(rentType)) {
			return 1;
		}
		long millis;
		try {
			millis = Store.TIME.get().parse(prtrcTime).getTime() - System.currentTimeMillis();
		} catch (ParseException e) {
			throw new IllegalArgumentException("还车时间格式错误");
		}
		if (millis <= 0) {
			throw new IllegalArgumentException("还车时间须晚于现在");
		}
		return (int) ((millis + 86399999L) / 86400000L);
	}

	/** "carImgList":[{"imgId","carImgUrl"}] */
	static JsonArray images(Store.Car car) {
		JsonObject img = new JsonObject();
		img.addProperty("imgId", car.imgId);
		img.addProperty("carImgUrl", car.carImgUrl);
		JsonArray imgs = new JsonArray();
		imgs.add(img);
		return imgs;
	}

	static Store.Car car(Store store, String licenseNo) {
		for (Store.Car car : store.cars) {
			if (car.licenseNo.equals(licenseNo)) {
				return car;
			}
		}
		return null;
	}

	static Store.Station station(Store store, String colonyNo) {
		for (Store.Station st : store.stations) {
			if (st.colonyNo.equals(colonyNo)) {
				return st;
			}
		}
		return null;
	}

	/** 车辆进行中的租车订单（待支付、待取车、用车中、待结算）；没有时为 null */
	static Store.Order runningOrder(Store store, String licenseNo) {
		for (Store.Order order : store.orders()) {
			if ("01".equals(order.orderType) && licenseNo.equals(order.licenseNo) && "0".equals(order.orderFlag)) {
				return order;
			}
		}
		return null;
	}

	private static double distance(Store store, Store.Car car, double lat, double lon) {
		Store.Station st = station(store, car.qcRtNo);
		return PileApp.distanceKm(lat, lon, st.rtLat, st.rtLon);
	}
}
