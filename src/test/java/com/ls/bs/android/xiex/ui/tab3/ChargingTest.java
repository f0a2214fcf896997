/*
 * Exercises the charging part of the app under Robolectric: the station map and lists, a station's
 * detail with its guns and prices, submitting and paying a charge order, and a running charge
 * through to settlement. setUp places the phone at a Beijing fix, opens the desktop tabs, and
 * waits until the app holds both the fix and a city code before any test runs. Tests read and
 * change the backend's store directly; paidOrder makes a prepaid order there. The helpers detail,
 * gunRow and numbers find loaded screens, list rows and the figures a text shows.
 */
package com.ls.bs.android.xiex.ui.tab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.OrderVoucherAct;
import com.ls.bs.android.xiex.ui.tab1.PleaseEnterTheTerminalNumberActivity;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Charging: stations on the map and in the list, a station's detail and prices, the charge order, the charge itself. */
@RunWith(RobolectricTestRunner.class)
public class ChargingTest extends AppCase {

	/**
	 * The account the logged-in tests use; its orders, favourites and balance are looked up in the
	 * store under this number.
	 */
	private static final String PHONE = "13500000001";
	/** 王府井充电站: a fast gun (idle), a slow gun (idle), a slow gun (faulty) */
	private static final String WFJ = "110101001";
	/**
	 * The idle fast gun of WFJ. paidOrder submits against it, and gunRow finds its row by this
	 * number.
	 */
	private static final String FAST_GUN = "110101001011";

	private Store store;
	/**
	 * The tab host opened in setUp. It is the context for intents started directly and for the
	 * requests ask sends.
	 */
	private TabActivity desktop;
	private XXApplication app;

	@Before
	public void setUp() throws Exception {
		store = backend.getStore();
		Phone.locate(39.915, 116.404, "北京市", "北京市东城区东长安街");
		desktop = desktop();
		app = (XXApplication) desktop.getApplication();
		// No test starts before the app has a fix and the city code of that fix; tests that need
		// no fix clear it themselves.
		assertTrue(Phone.waitFor(() -> XXApplication.location != null && "110100".equals(app.getCityCode())));
	}

	/** The station's detail as the map's pop-up starts it, once loaded. */
	private Activity detail(String stationNo) throws Exception {
		// The extras copy what the map pop-up sends: the station number and a distance text, which
		// the detail shows as given.
		Activity detail = Phone.start(new Intent(desktop, ChargePointDetailsActivity.class).putExtra("ID", stationNo)
				.putExtra("距离", "0.62Km"));
		// 闲置1个/共2个 is the slow-gun count of 王府井充电站 per the note on WFJ, so this wait signals a
		// loaded detail only for that station.
		assertTrue(shows(detail, "闲置1个/共2个"));
		return detail;
	}

	/** The row of a gun in the station's detail, as the list's adapter makes it. */
	private static View gunRow(Activity detail, String gunNo) {
		ListView list = (ListView) detail.findViewById(R.id.xq3_lv);
		// Starts after the header views, since ListView positions count headers first, and stops
		// at the adapter count, which includes them.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (Phone.shows(row).contains("编号：" + gunNo)) {
				return row;
			}
		}
		// A missing gun fails the test here instead of returning null to the caller.
		throw new AssertionError("no gun " + gunNo);
	}

	/** A charge order as the order screen submits it, paid (the payment moves it to 2 待充电). */
	private Store.Order paidOrder(String amount) throws Exception {
		// Sends the same JSON as the order screen's submit straight to the backend through ask,
		// bypassing the UI; only the amount varies.
		JSONObject reply = new JSONObject(ask(desktop, new Content().URLSUBMITCHARGEORDER, "{\"mobile\":\"" + PHONE + "\",\"stationNo\":\"" + WFJ
				+ "\",\"pileNo\":\"11010100101\",\"gunNo\":\"" + FAST_GUN + "\",\"elecMode\":\"01\",\"planChargingAmt\":\"" + amount
				+ "\",\"tariffType\":\"03\",\"orderMode\":\"01\",\"orderType\":\"02\"}"));
		// The reply carries the new order's number, which fetches the store's record that is then
		// marked paid.
		Store.Order order = store.order(reply.getString("appNo"));
		order.payStatus = "02";
		order.move("2", "待充电", "0");
		return order;
	}

	/** The numbers a text shows, in order. */
	private static double[] numbers(String text) {
		// Matches integers and decimals in order; a text holding 2, 30 and 1.5 gives {2, 30, 1.5,
		// 0}.
		Matcher m = Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(text);
		// Room for four numbers: later ones are ignored, and missing ones stay 0.
		double[] found = new double[4];
		int n = 0;
		while (m.find() && n < found.length) {
			found[n++] = Double.parseDouble(m.group());
		}
		return found;
	}

	@Test
	public void mapShowsTheStationsNearTheFixSearchNarrowsThemAndAMarkerPopUpOpensTheStation() throws Exception {
		Activity map = tab(desktop, 1);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapViewFrame)).getMap();
		assertTrue(Phone.waitFor(() -> baiduMap.getOverlays().size() == 3));// the three stations of Beijing

		EditText search = (EditText) map.findViewById(R.id.search_edit);
		search.setText("国贸");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(Phone.waitFor(() -> baiduMap.getOverlays().size() == 1));
		// Clearing the text alone, with no search action, is enough to bring all three markers
		// back.
		search.setText("");
		assertTrue(Phone.waitFor(() -> baiduMap.getOverlays().size() == 3));

		Marker wfj = null;
		for (Overlay overlay : baiduMap.getOverlays()) {
			// Each marker carries its DotInfo under the ext_vo key; the WFJ marker is picked out
			// by its station number.
			if (WFJ.equals(((DotInfo) overlay.getExtraInfo().getSerializable("ext_vo")).getColonyNo())) {
				wfj = (Marker) overlay;
			}
		}
		baiduMap.getOnMarkerClickListener().onMarkerClick(wfj);
		// The info window is built by the click listener, so the test waits for it before reading
		// the pop-up.
		assertTrue(Phone.waitFor(() -> baiduMap.getInfoWindow() != null));
		View popUp = baiduMap.getInfoWindow().getView();
		assertEquals(1f, popUp.getAlpha(), 0f);
		List<String> shown = Phone.shows(popUp);
		// Both gun counts appear: 闲置1个/共1个 for the one fast gun and 闲置1个/共2个 for the two slow
		// ones.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王府井充电站", "地址：北京市东城区王府井大街", "闲置1个/共1个", "闲置1个/共2个")));
		assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("0\\.6[0-9]*km")));// 0.6 km from the fix

		popUp.findViewById(R.id.dot_marker_rent_lilayout).performClick();
		Intent detail = Phone.nextStarted(map);
		assertEquals(ChargePointDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(WFJ, detail.getStringExtra("ID"));
	}

	@Test
	public void stationListByCountyQueriesAgainForATypeAndAPickedCityAndAnItemOpensTheStation() throws Exception {
		logIn(backend, desktop, PHONE);
		// as the home menu's 租车网点 starts it
		Activity list = Phone.start(new Intent(desktop, DotListActivity.class).putExtra("city", app.getCity())
				.putExtra("cityCode", app.getCityCode()));
		ListView dots = (ListView) list.findViewById(R.id.dots_msg_listv);
		LinearLayout counties = (LinearLayout) list.findViewById(R.id.dots_county_name_lilayout);
		assertTrue(Phone.waitFor(() -> Phone.shows(dots).contains("王府井充电站")));
		// The county bar lists the districts of the list's city, in this order, as plain texts.
		assertEquals(Arrays.asList("东城区", "朝阳区", "海淀区"), Phone.shows(counties));
		// Picking the second county, 朝阳区, queries again and brings in 国贸充电站.
		counties.getChildAt(1).performClick();
		assertTrue(Phone.waitFor(() -> Phone.shows(dots).contains("国贸充电站")));

		View types = list.findViewById(R.id.menu_horiscroview);
		types.findViewWithTag(2).performClick();// 集群
		// The 集群 type replaces the list; each remaining item has station type 03, checked item by
		// item below.
		assertTrue(Phone.waitFor(() -> !Phone.shows(dots).contains("国贸充电站")));
		for (int i = 0; i < dots.getAdapter().getCount(); i++) {
			assertEquals("03", ((DotInfo) dots.getAdapter().getItem(i)).getStationType());
		}
		types.findViewWithTag(1).performClick();// 充电桩
		assertTrue(Phone.waitFor(() -> Phone.shows(dots).contains("王府井充电站")));

		list.findViewById(R.id.select_city).performClick();
		// Feeds the city picker's result straight back to the list, which then queries Shanghai
		// and rebuilds its counties and city label.
		shadowOf(list).receiveResult(Phone.nextStarted(list), 3, new Intent().putExtra("city", "上海市").putExtra("cityCode", "310100"));
		assertTrue(Phone.waitFor(() -> Phone.shows(dots).contains("人民广场充电站")));
		assertEquals(Arrays.asList("黄浦区", "浦东新区"), Phone.shows(counties));
		assertEquals("上海市", text(list, R.id.select_city));

		// The first row is now a Shanghai station, so its number is the ID the detail intent
		// carries.
		dots.performItemClick(dots.getChildAt(0), 0, 0);
		Intent detail = Phone.nextStarted(list);
		assertEquals(ChargePointDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("310101001", detail.getStringExtra("ID"));
	}

	@Test
	public void stationListsAndTheMapOpenBeforeAFixAndTheNearListQueriesAPickedCity() throws Exception {
		XXApplication.location = null;// the app has no fix yet
		// Started with only the city extra and no fix, the list must still fill.
		Activity dotList = Phone.start(new Intent(desktop, DotListActivity.class).putExtra("city", app.getCity()));
		assertTrue(Phone.waitFor(() -> ((ListView) dotList.findViewById(R.id.dots_msg_listv)).getAdapter().getCount() > 0));
		BaiduMap map = ((MapView) tab(desktop, 1).findViewById(R.id.bmapViewFrame)).getMap();
		assertTrue(Phone.waitFor(() -> map.getOverlays().size() == 3));

		XXApplication.location = null;// the charging tab's own client has set a fix meanwhile
		// nothing in the app starts the near list: it is started by intent
		Activity near = Phone.start(new Intent(desktop, NearChargeListAct.class).putExtra("city", app.getCity()));
		ListView dots = (ListView) near.findViewById(R.id.dots_msg_listv);
		// Without a fix, the near list still fills for the city it was given.
		assertTrue(Phone.waitFor(() -> dots.getAdapter().getCount() > 0));
		near.findViewById(R.id.select_city).performClick();
		shadowOf(near).receiveResult(Phone.nextStarted(near), 3, new Intent().putExtra("city", "上海市").putExtra("cityCode", "310100"));
		assertTrue(Phone.waitFor(() -> Phone.shows(dots).contains("人民广场充电站")));
		assertEquals("上海市", text(near, R.id.select_city));
	}

	@Test
	public void stationDetailShowsGunsPricesFeesAndHoursRefreshesAndKeepsAFavourite() throws Exception {
		logIn(backend, desktop, PHONE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);// the phone's storage, mounted as the app's process starts
		// Runs the application's startup again, so that it sees the storage as mounted.
		app.onCreate();
		Activity detail = detail(WFJ);
		List<String> shown = shows(detail);
		// No field of the detail may show the text null in place of a missing value.
		assertFalse(shown.contains("null"));
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王府井充电站", "北京市东城区王府井大街", "0.62Km", "闲置1个/共1个",
				"充电价格", "0.6000~1.2000元/度", "服务费", "0.80元/度", "停车费", "2.00元/次", "营业时间", "周一至周日 07:00~23:00")));
		assertEquals(Arrays.asList("快", "名称：1号桩快充A枪", "编号：" + FAST_GUN, "空闲"), Phone.shows(gunRow(detail, FAST_GUN)));
		assertTrue(Phone.shows(gunRow(detail, "110101001031")).contains("故障"));
		ImageView photo = (ImageView) detail.findViewById(R.id.select_car_dot_imgv);// the station's photo (720 px wide) replaces the default
		// The photo arrives asynchronously, hence the wait until the drawable's bitmap has the
		// photo's width.
		assertTrue(Phone.waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 720));

		store.guns.get(0).gunStatus = "05";// the operator takes the fast gun off line
		View guns = detail.findViewById(R.id.xq3_lv);
		// A drag on the gun list from y 10 down to y 1000 is the pull that makes the detail load
		// again.
		guns.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		guns.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 1000, 0));
		// After the reload the idle fast count drops to 0 and the fast gun's row reads 离线.
		assertTrue(shows(detail, "闲置0个/共1个"));
		assertTrue(Phone.shows(gunRow(detail, FAST_GUN)).contains("离线"));

		detail.findViewById(R.id.txtRight).performClick();
		// The title's right-hand text adds the station to the account's favourites, kept in the
		// store under key 02 as a list that must contain WFJ.
		assertTrue(Phone.waitFor(() -> store.account(PHONE).stores.get("02") != null && store.account(PHONE).stores.get("02").contains(WFJ)));
	}

	@Test
	public void priceTableShowsTheStationsPeriodsFromTheDetailAndFromTheOrderScreen() throws Exception {
		logIn(backend, desktop, PHONE);
		Activity detail = detail(WFJ);
		((ViewGroup) detail.findViewById(R.id.charge_amt_lv)).getChildAt(0).performClick();
		List<String> periods = Arrays.asList("00:00~08:00", "0.60元/度", "08:00~22:00", "1.20元/度", "22:00~24:00");
		Activity prices = next(detail);
		// The same periods must appear whether the table is opened from the detail's price row or
		// from the order screen's.
		assertTrue(shows(prices).toString(), shows(prices).containsAll(periods));
		assertFalse(shows(prices).contains("null"));

		gunRow(detail, FAST_GUN).performClick();
		Activity submit = next(detail);
		((ViewGroup) submit.findViewById(R.id.list_amt_lv)).getChildAt(0).performClick();
		Activity prices2 = next(submit);
		assertTrue(shows(prices2).containsAll(periods));
	}

	@Test
	public void idleGunOfTheStationTakesAChargeOrderThatGoesToThePayCentre() throws Exception {
		logIn(backend, desktop, PHONE);
		Activity detail = detail(WFJ);
		gunRow(detail, FAST_GUN).performClick();
		Activity submit = next(detail);
		assertTrue(shows(submit).containsAll(Arrays.asList("50元", "80元", "100元")));// the preset amounts
		((EditText) submit.findViewById(R.id.editSubmitMoney)).setText("10");// the minimum itself
		// Submitting 10, the lowest amount allowed, goes on to the pay screen instead of the
		// minimum prompt.
		submit.findViewById(R.id.qr).performClick();

		Intent pay = Phone.nextStarted(submit);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("10001", pay.getStringExtra("flag"));
		assertEquals("10", pay.getStringExtra("money"));
		// The order number travels in the appNO extra, with that capitalisation, and fetches the
		// store's record.
		Store.Order order = store.order(pay.getStringExtra("appNO"));
		assertEquals(PHONE, order.phone);
		assertEquals("02", order.orderType);
		assertEquals(new BigDecimal("10.00"), order.orderAmt);
		// The submitted order still awaits payment: status 1 and payStatus 01, whereas paidOrder
		// moves orders to 2 and 02.
		assertEquals("1", order.status);
		assertEquals("01", order.payStatus);
		assertEquals(FAST_GUN, order.field("gunNo"));
	}

	@Test
	public void anAmountUnderTheMinimumAnUnknownGunNumberAndAnUnfinishedOrderAreRefused() throws Exception {
		logIn(backend, desktop, PHONE);
		// the typed gun number: nothing in the app starts this screen, so by intent
		Activity typed = Phone.start(new Intent(desktop, PleaseEnterTheTerminalNumberActivity.class));
		((EditText) typed.findViewById(R.id.srzdh)).setText("999");
		typed.findViewById(R.id.qd).performClick();
		// An unknown terminal number keeps the screen open with a toast; a known gun number then
		// opens the order screen.
		assertTrue(Phone.waitFor(() -> "终端号不存在，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast())));
		((EditText) typed.findViewById(R.id.srzdh)).setText(FAST_GUN);
		typed.findViewById(R.id.qd).performClick();
		Activity submit = next(typed);

		((EditText) submit.findViewById(R.id.editSubmitMoney)).setText("5");
		submit.findViewById(R.id.qr).performClick();
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(refused instanceof PromptDialog);
		// Below the minimum the app refuses with a prompt, and no order reaches the store.
		assertTrue(shows(refused).contains("提交金额不能小于10元"));
		assertTrue(store.orders(PHONE).isEmpty());

		// A prepaid order for the same phone is made first, so that the next submit meets an
		// unfinished order.
		Store.Order open = paidOrder("50");
		((EditText) submit.findViewById(R.id.editSubmitMoney)).setText("50");
		submit.findViewById(R.id.qr).performClick();
		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog held = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您有未完成的充电订单，请先完成或取消该订单", shadowOf(held).getMessage().toString());
		// Still one order: the refused submit added none.
		assertEquals(1, store.orders(PHONE).size());
		held.getButton(AlertDialog.BUTTON_POSITIVE).performClick();// 查看
		Intent look = Phone.nextStarted(submit);
		assertEquals(ChargeOrderDetailsActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(open.appNo, look.getStringExtra("appNo"));
	}

	@Test
	public void paidOrderStartsChargesWithTheTimeThatPassesAndStopsSettled() throws Exception {
		logIn(backend, desktop, PHONE);
		Store.Order order = paidOrder("50");
		// the orders tab's row of the charge order
		Activity details = Phone.start(new Intent(desktop, ChargeOrderDetailsActivity.class).putExtra("appNo", order.appNo));
		assertTrue(Phone.waitFor(() -> "立即充电".equals(text(details, R.id.btnChargeOrderDone))));
		details.findViewById(R.id.btnChargeOrderDone).performClick();
		Activity schedule = next(details);
		schedule.findViewById(R.id.cdztkz).performClick();
		assertTrue(Phone.waitFor(() -> "充电中".equals(text(schedule, R.id.jd))));
		assertEquals("3", order.status);

		// Elapsed seconds, kWh and money from the previous poll, all zero before the first.
		double[] before = new double[3];
		for (int poll = 0; poll < 2; poll++) {
			// The sleep lets real time pass for the charge; pass then advances the app's scheduler
			// by one 15 s polling period, so a fresh reading is shown.
			Thread.sleep(2500);
			Phone.pass(15000);// the screen polls every 15 s
			final double seconds = before[0];
			assertTrue(Phone.waitFor(() -> numbers(text(schedule, R.id.txtScheduleMsg1))[1] > seconds));
			double[] time = numbers(text(schedule, R.id.txtScheduleMsg1));
			double kwh = numbers(text(schedule, R.id.txtScheduleMsg2))[0];
			double money = numbers(text(schedule, R.id.txtScheduleMsg3))[0];
			assertTrue(kwh > before[1] && money > before[2]);
			// At 60 kW, kWh = 60 × seconds / 3600. For example, 2 min 30 s is 150 s, which gives
			// 2.5 kWh, checked within 0.02.
			assertEquals(60 * (time[0] * 60 + time[1]) / 3600, kwh, 0.02);// 60 kW
			// Keeps the total seconds, kWh and money, which the next pass must exceed.
			before = new double[] { time[0] * 60 + time[1], kwh, money };
		}

		schedule.findViewById(R.id.cdztkz).performClick();
		// Confirming the stop settles the order and opens its detail.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent settled = Phone.nextStarted(schedule);
		assertEquals(ChargeOrderDetailsActivity.class.getName(), settled.getComponent().getClassName());
		assertEquals(order.appNo, settled.getStringExtra("appNo"));
		assertEquals("6", order.status);
		assertTrue(Double.parseDouble(order.field("chargingPq")) >= before[1]);
		// The final figures are at least the last readings, and the settled amount stays under the
		// 50 prepaid.
		assertTrue(order.orderAmt.doubleValue() >= before[2] && order.orderAmt.doubleValue() < 50);
		// The balance is the prepaid 50 less the settled amount; for example, a charge settled at
		// 3.20 leaves 46.80.
		assertEquals(new BigDecimal("50").subtract(order.orderAmt), store.account(PHONE).balance);
	}

	@Test
	public void chargeOrderDetailPaysCancelsAndOpensTheVoucherOfAFinishedOne() throws Exception {
		logIn(backend, desktop, PHONE);
		Store.Order order = paidOrder("50");
		// Turned back into an unpaid order, so that its detail offers 立即支付 and 取消订单.
		order.payStatus = "01";
		order.move("1", "待支付", "0");
		Activity orders = tab(desktop, 2);
		ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.order_msg_listv)).getRefreshableView();
		assertTrue(Phone.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount()));
		// Position getHeaderViewsCount() is the first data row, the order just made; a null view
		// is enough for the click.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Activity unpaid = next(orders);
		assertTrue(Phone.waitFor(() -> "立即支付".equals(text(unpaid, R.id.btnChargeOrderDone))));
		assertTrue(shows(unpaid).containsAll(Arrays.asList("待支付", order.appNo, "充电方式：快充", "北京市东城区王府井大街", FAST_GUN,
				"1号桩快充A枪", "订单金额", "50.00元")));
		unpaid.findViewById(R.id.btnChargeOrderDone).performClick();
		Intent pay = Phone.nextStarted(unpaid);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.appNo, pay.getStringExtra("appNO"));
		assertEquals("50.00", pay.getStringExtra("money"));

		Activity cancel = Phone.start(new Intent(desktop, ChargeOrderDetailsActivity.class).putExtra("appNo", order.appNo));
		assertTrue(Phone.waitFor(() -> "取消订单".equals(text(cancel, R.id.txtRight))));
		cancel.findViewById(R.id.txtRight).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> cancel.isFinishing()));
		assertEquals("2", order.orderFlag);
		assertEquals("已取消", order.statusName);

		Store.Order done = paidOrder("50");
		// Starts and then stops the charge through the status request, as the charging screen
		// would, so that the order finishes with charge figures recorded.
		ask(desktop, new Content().URLUPDATECHARGESTATUS, "{\"appNo\":\"" + done.appNo + "\",\"chargeStatus\":\"02\",\"mobile\":\"" + PHONE + "\"}");
		Thread.sleep(1500);
		ask(desktop, new Content().URLUPDATECHARGESTATUS, "{\"appNo\":\"" + done.appNo + "\",\"chargeStatus\":\"03\",\"mobile\":\"" + PHONE + "\"}");
		Activity finished = Phone.start(new Intent(desktop, ChargeOrderDetailsActivity.class).putExtra("appNo", done.appNo));
		// Waiting for 消费凭证 shows the finished detail has loaded before its figures are compared
		// with the store's.
		assertTrue(shows(finished, "消费凭证"));
		assertTrue(shows(finished).containsAll(Arrays.asList("已完成", "结算费用", done.orderAmt + "元", "充电金额",
				done.field("chargingAmt") + "元", "服务费", done.field("fee0") + "元", "停车费", "2.00元")));
		ListView menu = (ListView) finished.findViewById(R.id.lsvChrgeOrderMenu);
		// The voucher entry is the last child of the menu. It opens the voucher with the order
		// number as ext_id.
		menu.getChildAt(menu.getChildCount() - 1).performClick();
		Intent voucher = Phone.nextStarted(finished);
		assertEquals(OrderVoucherAct.class.getName(), voucher.getComponent().getClassName());
		assertEquals(done.appNo, voucher.getStringExtra("ext_id"));
	}
}
