/*
 * Logs in a customer with three orders (a finished rental, a charging order and a cancelled
 * rental) and opens the orders screen directly. One test filters the list by type and status
 * through the popup menu and checks which detail screen each row starts. The other test opens the
 * voucher screen for a finished order and then for an unfinished one.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.ui.tab3.ChargeOrderDetailsActivity;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The orders tab and the order voucher. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentActTest extends AppCase {

	private static final String PHONE = "13500000004";
	private Store.Order rent, charge, cancelled;
	private Activity orders;

	@Before
	public void setUp() throws Exception {
		Customer.logIn(backend, PHONE, "0", "0");
		// as the rental and charging routes hold them
		Store store = backend.getStore();
		rent = store.addOrder(PHONE, "01");
		rent.orderAmt = new BigDecimal("30");
		rent.addr = "王府井租赁点";
		rent.payStatus = "02";
		// The three orders end in the finished, charging and cancelled states, matching the labels
		// passed to move.
		rent.move("6", "已完成", "1");
		charge = store.addOrder(PHONE, "02");
		charge.addr = "国贸充电站";
		charge.move("2", "充电中", "0");
		cancelled = store.addOrder(PHONE, "01");
		cancelled.move("9", "已取消", "2");
		orders = Phone.start(new Intent(RuntimeEnvironment.getApplication(), OrderFragmentAct.class));
		// The rental appearing shows the list has loaded before any test acts on it.
		assertTrue(shows(orders, rent.appNo));
	}

	private ListView list() {
		return ((PullToRefreshListView) orders.findViewById(R.id.order_msg_listv)).getRefreshableView();
	}

	/**
	 * Each filter opens the popup from linMapView and taps one option in the newest popup window,
	 * so filters can be applied one after another.
	 */
	private void filter(int id) {
		orders.findViewById(R.id.linMapView).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	@Test
	public void ordersAreFilteredByTypeAndStatusAndOpenTheirDetails() throws Exception {
		assertTrue(shows(orders, charge.appNo));
		assertTrue(shows(orders, cancelled.appNo));
		// The row view may be null here; position 1 is the charge order.
		list().performItemClick(null, 1, 1);// newest first: cancelled, charge, rent
		Intent detail = Phone.nextStarted(orders);
		assertEquals(ChargeOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
		// Charge details receive the order number under appNo, while rental details below get it
		// under ext_id.
		assertEquals(charge.appNo, detail.getStringExtra("appNo"));

		filter(R.id.pupwindow_order_type_rent_txt);
		// The rental type keeps the finished and the cancelled rental, which makes 2 rows; the
		// status filter then leaves only the finished one.
		assertTrue(Phone.waitFor(() -> list().getCount() == 2));
		filter(R.id.pupwindow_order_flag_down_txt);
		assertTrue(Phone.waitFor(() -> list().getCount() == 1));
		assertTrue(shows(orders, "30.00元"));
		assertFalse(shows(orders).contains(cancelled.appNo));
		list().performItemClick(null, 0, 0);
		detail = Phone.nextStarted(orders);
		assertEquals(CarOrderDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(rent.appNo, detail.getStringExtra("ext_id"));
	}

	@Test
	public void voucherOfAFinishedOrder() throws Exception {
		Navigation.gotoOrderVoucherAct(orders, rent.appNo);// as an order detail's voucher row
		Activity voucher = next(orders);
		assertTrue(shows(voucher, "30.00"));
		assertTrue(shows(voucher, "租车"));
		assertTrue(shows(voucher, "已完成"));
		assertTrue(shows(voucher, "租车：王府井租赁点"));

		Navigation.gotoOrderVoucherAct(orders, charge.appNo);
		next(orders);
		// The voucher screen opens for the running charge order but shows only this toast.
		assertTrue(Phone.waitFor(() -> "订单未完成，暂无电子凭证".equals(ShadowToast.getTextOfLatestToast())));
	}
}
