/*
 * Drives the car-control screen of a paid rental order through Robolectric against the backend
 * store. control() logs a renter in, creates the paid order, opens its detail and taps through to
 * car control. It leaves the order in a field that each test reads or edits to check what the
 * app's requests did. The touch and menu helpers reach the control images and the right-hand popup
 * menu. The tests cover the doors, the return-point map, and the return with its settlement and
 * payment.
 */
package com.ls.bs.android.xiex.ui.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.OrderVoucherAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Car control of a paid rental order: the doors, the return points, the return and its settlement. */
@RunWith(RobolectricTestRunner.class)
public class CarControlActTest extends AppCase {

	/**
	 * Set by control() to the store's record of the order, so assertions see the status and fields
	 * the app's requests changed, and writes here change what the app loads next.
	 */
	private Store.Order order;

	@Test
	public void theDoorsOpenAndLockAtTheStandInAndTheOtherButtonsAnswer() throws Exception {
		final Activity screen = control();
		// Saves the fix so it can be restored after the unlock, which is therefore tried without a
		// location and the lock with one.
		BDLocation fix = XXApplication.location;
		XXApplication.location = null;// the app has no fix yet
		touch(screen, R.id.imgCarContorlBottomCenter);
		assertTrue(Phone.waitFor(() -> "车门已打开".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("3", order.status);// the first unlock takes the car
		assertEquals("01", order.field("door"));
		XXApplication.location = fix;
		touch(screen, R.id.imgCarContorlTopCenter);
		assertTrue(Phone.waitFor(() -> "车门已锁上".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("02", order.field("door"));

		touch(screen, R.id.imgCarContorlLeft);
		assertEquals("该车型不支持鸣笛", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.imgRightIcon).performClick();
		// The phone icon starts a dial intent, so it is read off the screen's started-activity
		// queue rather than from a running screen.
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		touch(screen, R.id.btnCarLat);
		assertTrue(shows(ShadowDialog.getLatestDialog()).toString().contains("导航"));
	}

	@Test
	public void theReturnPointsOfTheCarAreMarkedSearchedAndNavigable() throws Exception {
		Activity control = control();
		XXApplication.location = null;// the app has no fix yet
		menu(control, R.id.btncarcontorl1);
		final Activity screen = next(control);
		final BaiduMap map = ((MapView) screen.findViewById(R.id.bmapView)).getMap();
		assertTrue(Phone.waitFor(() -> map.getOverlays().size() == 3));// the points in 北京, not 上海

		EditText search = (EditText) screen.findViewById(R.id.filter_edit);
		search.setText("国贸");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(1, map.getOverlays().size());
		// Searching 国贸 leaves one marker and moves the map target onto it, checked to 1e-9 degrees
		// of latitude.
		assertEquals(39.9095, map.getMapStatus().target.latitude, 1e-9);// centred on the match
		Overlay point = map.getOverlays().get(0);
		// The click is fired through the map's own marker listener, which builds the info window
		// read next.
		map.getOnMarkerClickListener().onMarkerClick((Marker) point);
		View popup = map.getInfoWindow().getView();
		assertEquals("国贸租赁点", ((TextView) popup.findViewById(R.id.dot_marker_dot_name_txt)).getText().toString());
		assertEquals(1f, popup.getAlpha(), 0f);
		assertEquals("地址：北京市朝阳区建国门外大街1号", ((TextView) popup.findViewById(R.id.dot_marker_address_txt)).getText().toString());
		popup.findViewById(R.id.dot_marker_go_lilayout).performClick();
		assertTrue(shows(ShadowDialog.getLatestDialog()).toString().contains("导航"));
	}

	@Test
	public void theReturnedCarIsSettledPaidAndThenToComment() throws Exception {
		final Activity screen = control();
		touch(screen, R.id.imgCarContorlBottomCenter);
		assertTrue(Phone.waitFor(() -> "3".equals(order.status)));
		menu(screen, R.id.btncarcontorl2);// doors still open: refused
		assertTrue(Phone.waitFor(() -> "请先锁好车门再还车".equals(ShadowToast.getTextOfLatestToast())));
		touch(screen, R.id.imgCarContorlTopCenter);
		assertTrue(Phone.waitFor(() -> "02".equals(order.field("door"))));
		// three hours of driving: 90 rent + 5 整备费, less the 35 prepaid
		order.fields.put("pickup", String.valueOf(System.currentTimeMillis() - 3 * 3600 * 1000L));
		// With the pickup time moved three hours back, the return is accepted and the app starts
		// the settlement screen.
		menu(screen, R.id.btncarcontorl2);

		// The settle intent is kept so that the same detail can be opened again further down,
		// after the order has been moved on.
		Intent settle = Phone.nextStarted(screen);
		final Activity detail = Phone.start(settle);
		assertTrue(Phone.waitFor(() -> "待结算".equals(text(detail, R.id.txtPayStatus))));
		assertEquals("4", order.status);
		detail.findViewById(R.id.btnCarOrderDone).performClick();
		Intent pay = Phone.nextStarted(detail);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("10005", pay.getStringExtra("flag"));
		// 60.00 is the figure from the comment above: 90 + 5 − 35.
		assertEquals("60.00", pay.getStringExtra("money"));

		order.payStatus = "02";// paid, as the payment screens mark it
		// Moves the store's order on to 6 已结算, so that the reopened detail offers 去评论 in place of
		// payment.
		order.move("6", "已结算", "1");
		final Activity paid = Phone.start(settle);
		assertTrue(Phone.waitFor(() -> "去评论".equals(text(paid, R.id.btnCarOrderDone))));
		android.widget.ListView menus = (android.widget.ListView) paid.findViewById(R.id.lsvCarOrderMenu);
		// The voucher entry is the last row of the order's menu list.
		View voucher = row(menus, menus.getCount() - 1);
		assertEquals("[消费凭证, 查看]", Phone.shows(voucher).toString());
		voucher.performClick();
		Intent open = Phone.nextStarted(paid);
		assertEquals(OrderVoucherAct.class.getName(), open.getComponent().getClassName());
	}

	/** A paid time-rental order of 京A10001; its detail's "车辆控制" opens car control. */
	private Activity control() throws Exception {
		// The order is created after the login and is kept in the field, so every test works on
		// the same record the screens load.
		Activity caller = Renter.login(backend, "03", "600");
		order = Renter.paidOrder(backend, "京A10001");
		final Activity detail = Phone.start(CarOrderDetailAct.createIntent(caller, order.appNo));
		// Waiting for the button label is the sign that the detail has loaded the paid order.
		assertTrue(Phone.waitFor(() -> "车辆控制".equals(text(detail, R.id.btnCarOrderDone))));
		detail.findViewById(R.id.btnCarOrderDone).performClick();
		final Activity screen = next(detail);
		assertTrue(shows(screen, "京A10001"));
		return screen;
	}

	private static void touch(Activity screen, int id) {
		// The control images react to touch events, so a bare ACTION_UP is dispatched where other
		// tests use performClick.
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The bottom menu of the right-hand button: 可还车点 or 还车. */
	private static void menu(Activity screen, int id) {
		// Touching the right-hand image opens a popup window. The item is then looked up in the
		// latest popup recorded by the application's shadow and clicked there.
		touch(screen, R.id.imgCarContorlRight);
		shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}
}
