/*
 * Books an unpaid time-rental order with the extra 0301 directly in the store, then opens it from
 * the orders tab's list. It checks the detail's rows and that its pay button sends 55.00 to the
 * pay screen. It then checks that cancelling marks the order in the store. The intent from the
 * list is started twice, since paying only starts the pay screen and leaves the order unpaid.
 */
package com.ls.bs.android.xiex.ui.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.mine.OrderFragmentAct;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.RentApp;
import backend.Store;
import host.AppCase;
import host.Phone;

/** A rental order's detail, opened from the orders tab: pay it or cancel it. */
@RunWith(RobolectricTestRunner.class)
public class CarOrderDetailActTest extends AppCase {

	@Test
	public void theOrdersTabOpensAnUnpaidRentalToPayOrCancel() throws Exception {
		Activity caller = Renter.login(backend, "03", "600");
		Store store = backend.getStore();
		ArrayList<String> extras = new ArrayList<String>();
		extras.add("0301");
		// Booked directly in the store for the customer's account, not through the order screen:
		// rent type 01, an empty fourth argument, and the one extra.
		Store.Order order = RentApp.book(store, store.account(Renter.PHONE), "京A10001", "01", "", extras);

		Activity orders = Phone.start(new Intent(caller, OrderFragmentAct.class));
		final ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.order_msg_listv)).getRefreshableView();
		// One row, since the just-booked order is the customer's only order.
		assertTrue(Phone.waitFor(() -> rows.getChildCount() == 1));
		// The item click starts the detail. Its intent is kept so the same detail can be started
		// again for cancelling.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent open = Phone.nextStarted(orders);
		final Activity screen = Phone.start(open);
		assertTrue(Phone.waitFor(() -> "京A10001".equals(text(screen, R.id.txtCarLicense))));
		assertEquals("北汽EV160", text(screen, R.id.txtCarBrand));
		assertEquals("待支付", text(screen, R.id.txtPayStatus));
		assertEquals("立即支付", text(screen, R.id.btnCarOrderDone));
		ListView menus = (ListView) screen.findViewById(R.id.lsvCarOrderMenu);
		// Menu rows in order: rent type 时租, pickup point, rent, deposit, and the booked extra 不计免赔
		// at 20.00.
		assertEquals("[租车类型, 时租]", Phone.shows(row(menus, 1)).toString());
		assertEquals("[取车地点, 王府井租赁点]", Phone.shows(row(menus, 2)).toString());
		assertEquals("[租金, 30.00元]", Phone.shows(row(menus, 4)).toString());
		assertEquals("[车辆押金, 500.00元]", Phone.shows(row(menus, 6)).toString());
		assertEquals("[不计免赔, 20.00元]", Phone.shows(row(menus, 7)).toString());

		screen.findViewById(R.id.btnCarOrderDone).performClick();
		Intent pay = Phone.nextStarted(screen);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("10002", pay.getStringExtra("flag"));
		assertEquals(order.appNo, pay.getStringExtra("appNO"));
		// 55.00 is 30 rent, 5 整备费 and 20 for the extra. This is the same sum the order screen
		// sends, with no deposit added since the balance of 600 is above it.
		assertEquals("55.00", pay.getStringExtra("money"));

		// The order still reads 待支付 after the pay screen starts, so it can be opened again and
		// cancelled.
		final Activity again = Phone.start(open);
		assertTrue(Phone.waitFor(() -> "待支付".equals(text(again, R.id.txtPayStatus))));
		// The title's right text is the cancel action. Its dialog's positive button confirms.
		again.findViewById(R.id.txtRight).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> again.isFinishing()));
		// Cancelled: status 5 and orderFlag 2, and the detail closes itself.
		assertEquals("5", order.status);
		assertEquals("2", order.orderFlag);
	}
}
