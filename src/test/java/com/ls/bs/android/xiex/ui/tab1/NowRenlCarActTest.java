/*
 * Drives the time-rental order screen that the car list's first tab opens for its first car. One
 * test orders with a balance above the deposit and an optional extra ticked. It follows the intent
 * to the pay screen and reads the stored order back by the number that intent carries. The other
 * test walks the refusals in turn: logged out goes to login, uncertified goes to certification,
 * and an existing paid order raises a dialog that opens that order's detail. The helpers rent and
 * firstCar start the list and wait for its rows before tapping.
 */
package com.ls.bs.android.xiex.ui.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.CertificateAct;
import com.ls.bs.android.xiex.ui.mine.LoginAct;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.ui.tab2.Renter;
import com.ls.bs.android.xiex.ui.tab2.TabSelectCarAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;
import host.AppCase;
import host.Phone;

/** A time-rental order for a car of the list's first tab. */
@RunWith(RobolectricTestRunner.class)
public class NowRenlCarActTest extends AppCase {

	@Test
	public void theFeesAndATickedExtraGoToThePayCentreAsAnUnpaidOrder() throws Exception {
		// Certification state 03 (certified) and a balance of 600, which is above the 500 deposit.
		Activity caller = Renter.login(backend, "03", "600");
		final Activity screen = Phone.start(rent(caller));
		final ListView menus = (ListView) screen.findViewById(R.id.lsvMapMenus);
		final TextView balance = (TextView) screen.findViewById(R.id.txtDialogMsg1);
		// Seven menu rows and a non-empty balance line together show that both the fee list and
		// the account have loaded.
		assertTrue(Phone.waitFor(() -> menus.getCount() == 7 && balance.length() > 0));
		assertEquals("京A10001", ((TextView) screen.findViewById(R.id.txtCarNo)).getText().toString());
		// Row 2 is the hourly rent and row 4 the deposit, each with its unit.
		assertEquals("[租金, 30.00元/小时]", Phone.shows(row(menus, 2)).toString());
		assertEquals("[车辆押金, 500.00元/次]", Phone.shows(row(menus, 4)).toString());
		// the balance covers the deposit
		assertEquals("账户余额600.0元，还需支付0元", balance.getText().toString());

		// Row 5's extra is the one stored as "0301" below. Its 20 is part of the 55.00 sent to the
		// pay screen.
		row(menus, 5).performClick();// 不计免赔, optional
		screen.findViewById(R.id.btnDoneOrder).performClick();

		// Ordering starts the pay screen. The intent carries the flag, the amount as money and the
		// order number as appNO.
		Intent pay = Phone.nextStarted(screen);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("10002", pay.getStringExtra("flag"));
		assertEquals("55.00", pay.getStringExtra("money"));// 30 rent + 5 整备费 + 20 不计免赔
		// The order is found in the store by that appNO, so it was stored before the pay screen
		// opened.
		Store.Order order = backend.getStore().order(pay.getStringExtra("appNO"));
		// The new order has status "1", the car's plate, and the ticked extra's code kept in its
		// extras field.
		assertEquals("1", order.status);
		assertEquals("京A10001", order.licenseNo);
		assertEquals("0301", order.field("extras"));
		// the list's order time and the detail's start time in one zone
		assertEquals(order.field("pttrcTime").substring(0, 13), order.applyTime.substring(0, 13));
	}

	@Test
	public void loggedOutUncertifiedOrWithAnUnfinishedOrderTheOrderIsNotMade() throws Exception {
		// Only the phone is set up and nobody is logged in, so tapping a car's order button starts
		// login instead of the order screen.
		Activity phone = Renter.phone(backend);
		Activity list = Phone.start(new Intent(phone, TabSelectCarAct.class));
		firstCar(list).performClick();
		assertEquals(LoginAct.class.getName(), Phone.nextStarted(list).getComponent().getClassName());

		// Logged in with certification state 01 rather than 03, so ordering is sent to
		// certification.
		Activity caller = Renter.login(backend, "01", "600");
		Activity screen = Phone.start(rent(caller));
		screen.findViewById(R.id.btnDoneOrder).performClick();
		assertEquals(CertificateAct.class.getName(), Phone.nextStarted(screen).getComponent().getClassName());

		// Certified now in both places read: the backend's account and the first entry of the user
		// info the application holds.
		backend.getStore().account(Renter.PHONE).certState = "03";
		((XXApplication) caller.getApplication()).getUserResultInfo().getArrAccListVO().get(0).setExtraAccParamValue("03");
		// A paid order on another car, for the same customer, makes the new order refused.
		Store.Order running = Renter.paidOrder(backend, "沪A20001");
		screen.findViewById(R.id.btnDoneOrder).performClick();
		// The dialog comes up after a backend reply, hence the wait for its message.
		assertTrue(Phone.waitFor(() -> "您还有未完成的租车订单，请先处理".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens the running order's detail by its appNo. The store still holds
		// only that one order, so nothing new was booked.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent detail = Phone.nextStarted(screen);
		assertEquals(CarOrderDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(running.appNo, detail.getStringExtra("ext_id"));
		assertEquals(1, backend.getStore().orders(Renter.PHONE).size());
	}

	/** The list's first tab, its first car's "rent": the order screen it asks for. */
	private static Intent rent(Activity caller) throws Exception {
		Activity list = Phone.start(new Intent(caller, TabSelectCarAct.class));
		firstCar(list).performClick();
		// The order screen's intent is returned unstarted, so each test starts it itself and keeps
		// the caller it needs.
		return Phone.nextStarted(list);
	}

	private static android.view.View firstCar(Activity list) throws Exception {
		final ListView cars = Renter.cars((TabSelectCarAct) list, 0);
		// Rows appear only after the time-rental list loads. The first row's order button is then
		// returned.
		assertTrue(Phone.waitFor(() -> cars.getChildCount() > 0));
		return cars.getChildAt(0).findViewById(R.id.linCarOrder);
	}
}
