/*
 * Orders the first car of the day-rental tab, the car list's second page, with a balance of 0. The
 * return day is changed in a picker and an extra is ticked. The test checks the total and the
 * order the pay screen receives. The rent scales with the day count at 180 a day, and the 500
 * deposit is added to the total because the balance does not cover it.
 */
package com.ls.bs.android.xiex.ui.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import host.AppCase;
import host.Phone;

/** A day-rental order for a car of the list's second tab. */
@RunWith(RobolectricTestRunner.class)
public class DayOrderInfoActTest extends AppCase {

	@Test
	public void threeDaysWithAnExtraAreEstimatedTotalledAndOrderedUnpaid() throws Exception {
		// Balance 0, so the deposit is charged inside the order total.
		Activity caller = Renter.login(backend, "03", "0");
		TabSelectCarAct list = (TabSelectCarAct) Phone.start(new Intent(caller, TabSelectCarAct.class));
		// The pager is switched to the day tab before its list is read.
		list.getmViewPager().setCurrentItem(1);
		final ListView cars = Renter.cars(list, 1);
		assertTrue(Phone.waitFor(() -> cars.getChildCount() > 0));
		cars.getChildAt(0).findViewById(R.id.linCarOrder).performClick();
		final Activity screen = next(list);
		final ListView menus = (ListView) screen.findViewById(R.id.lsvOrderInfoMenus);
		// Ten menu rows mean the screen has loaded. Row 5 then holds the rent for one day, 180.00.
		assertTrue(Phone.waitFor(() -> menus.getCount() == 10));
		assertEquals("[租金, 180.00元]", Phone.shows(row(menus, 5)).toString());

		// the return day: the third day of the picker
		row(menus, 1).performClick();
		// The day picker is a popup window. Setting its value to 2 picks three days, and the rent
		// becomes 3 × 180 = 540.
		PopupWindow picker = org.robolectric.Shadows.shadowOf(screen.getApplication()).getLatestPopupWindow();
		((NumberPicker) picker.getContentView().findViewById(R.id.valuepicker)).setValue(2);
		picker.getContentView().findViewById(R.id.btnDone).performClick();
		assertTrue(Phone.waitFor(() -> Phone.shows(row(menus, 5)).contains("540.00元")));
		row(menus, 8).performClick();// 不计免赔 20元/天, optional
		// 540 rent + 15 整备费 + 60 不计免赔, and the 500 deposit the balance of 0 doesn't cover
		assertEquals("1115.00元", ((TextView) screen.findViewById(R.id.txtCarOrderTotal)).getText().toString());

		screen.findViewById(R.id.btnDoneOrder).performClick();
		Intent pay = Phone.nextStarted(screen);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1115.00", pay.getStringExtra("money"));
		// The stored order carries rentType 02 and days 3, and the pay screen gets the same
		// 1115.00 as the total line.
		Store.Order order = backend.getStore().order(pay.getStringExtra("appNO"));
		assertEquals("02", order.field("rentType"));
		assertEquals("3", order.field("days"));
	}
}
