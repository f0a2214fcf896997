/*
 * Sets up three finished orders and one running order, opens the invoice menu from the Mine tab,
 * and tests the invoice form reached by picking orders. setUp starts the launcher before logging
 * in so the app holds the system codes first. The form helper always picks the two newest finished
 * orders.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;
import com.selmenix.zksdlsaicar.MineAct;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Invoices for finished orders, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyBillPrintActTest extends AppCase {

	private static final String PHONE = "13500000005";
	private Store.Order[] finished = new Store.Order[3];
	private Activity menu;

	@Before
	public void setUp() throws Exception {
		Phone.start(Phone.launcher());// the start loads the system codes (the invoice content)
		final XXApplication app = (XXApplication) RuntimeEnvironment.getApplication();
		// The wait ends once the key is present, so no later step races the launcher's load.
		assertTrue(Phone.waitFor(() -> app.getSysCodes().containsKey("invoiceContent")));
		Customer.logIn(backend, PHONE, "0", "0");
		for (int i = 0; i < 3; i++) {
			// Order i gets amount 10, 20 and 30, with type 02 only for i = 1, and all three are
			// moved to the finished state.
			finished[i] = backend.getStore().addOrder(PHONE, i == 1 ? "02" : "01");
			finished[i].orderAmt = new BigDecimal(10 * (i + 1));
			finished[i].move("6", "已完成", "1");
		}
		// This running order must not be offered for invoicing, which is why the list below holds
		// 3 rows.
		backend.getStore().addOrder(PHONE, "02");// running

		Activity mine = Phone.start(new Intent(app, MineAct.class));
		ListView menus = mine.findViewById(R.id.lsvMineMenus);
		row(menus, 1).performClick();
		menu = next(mine);
	}

	/**
	 * The pull-to-refresh widget wraps the real ListView, so rows are read from its refreshable
	 * view.
	 */
	private static ListView list(Activity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.plsvBillPrint)).getRefreshableView();
	}

	/** Picks the two newest finished orders and opens the invoice form for them. */
	private Activity form() throws Exception {
		ListView menus = menu.findViewById(R.id.lsvBillPrintMenu);
		row(menus, 0).performClick();
		Activity orders = next(menu);
		final ListView list = list(orders);
		assertTrue(Phone.waitFor(() -> list.getCount() == 3));
		// Newest first, rows 0 and 1 are finished[2] and finished[1], whose amounts 30 + 20 give
		// the 50.00 the form shows.
		row(list, 0).performClick();
		row(list, 1).performClick();
		orders.findViewById(R.id.txtRight).performClick();
		return next(orders);
	}

	private static void type(ListView list, int row, String text) {
		((EditText) row(list, row).findViewById(R.id.edtRightName)).setText(text);
	}

	@Test
	public void invoiceForTwoOrdersIsStoredAndListedInTheHistory() throws Exception {
		final Activity form = form();
		assertTrue(shows(form, "50.00元"));
		// Row 1 holds the title, as the history check below confirms; rows 3 to 5 take the other
		// fields.
		type(list(form), 1, "示例科技有限公司");
		type(list(form), 3, "13900000000");
		type(list(form), 4, "100006");
		type(list(form), 5, "北京市东城区王府井大街1号");
		form.findViewById(R.id.btnBillPintDone).performClick();
		assertTrue(Phone.waitFor(() -> form.isFinishing()));

		Store.Invoice invoice = backend.getStore().invoices(PHONE).get(0);
		// Order numbers are stored in the order the rows were picked, newest first.
		assertEquals(Arrays.asList(finished[2].appNo, finished[1].appNo), invoice.orderNos);
		assertEquals(new BigDecimal("50"), invoice.amount);
		ListView menus = menu.findViewById(R.id.lsvBillPrintMenu);
		row(menus, 1).performClick();
		Activity history = next(menu);
		assertTrue(shows(history, "订单编号：" + finished[2].appNo + "," + finished[1].appNo));
		assertTrue(shows(history, "开票抬头：示例科技有限公司"));
		assertTrue(shows(history, "50.00元"));
		// the invoiced orders are not offered again
		row(menus, 0).performClick();
		Activity orders = next(menu);
		assertTrue(shows(orders, finished[0].appNo));
		// Only finished[0] is left, because the running order is never offered.
		assertEquals(1, list(orders).getCount());
	}

	@Test
	public void anEmptyTitleIsRefused() throws Exception {
		Activity form = form();
		type(list(form), 3, "13900000000");
		type(list(form), 5, "北京市东城区王府井大街1号");
		form.findViewById(R.id.btnBillPintDone).performClick();
		// The toast is checked without waiting, so the refusal happens within the click itself,
		// and no invoice reaches the store.
		assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.getStore().invoices(PHONE).isEmpty());
	}
}
