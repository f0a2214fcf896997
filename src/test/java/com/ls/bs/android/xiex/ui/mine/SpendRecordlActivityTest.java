/*
 * Checks the transaction-record screen against the backend's store. One paid recharge and ten
 * withdrawals are seeded before the screen starts. The first page shows the newest ten under a
 * header, and a pull-up at the list's end appends the older recharge.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Transaction records (nothing in the app starts the screen: by intent), ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class SpendRecordlActivityTest extends AppCase {

	@Test
	public void recordsTheBackendHoldsAndLoadMoreAppendsTheOlderOnes() throws Exception {
		Customer.logIn(backend, "13500000002", "0", "0");
		Store store = backend.getStore();
		// Marked "02", the value the payment screens set for a paid order. Being the oldest
		// record, this recharge falls on the second page.
		store.addRecharge("13500000002", "01", new BigDecimal("50")).payStatus = "02";
		Thread.sleep(1100);// the next page starts before the time of the last record shown
		// Withdrawals of 1 to 10 are added in order, so the newest is 10 and sits first below the
		// header.
		for (int i = 1; i <= 10; i++) {
			store.addWithdrawal("13500000002", new BigDecimal(i));
		}

		Activity screen = Phone.start(new Intent(RuntimeEnvironment.getApplication(), SpendRecordlActivity.class));
		final ListView list = screen.findViewById(R.id.all_msg_listv);
		assertTrue(Phone.waitFor(() -> list.getCount() == 11));// the header and ten rows
		// Row 1 is the first record under the header: the newest withdrawal, shown with a minus
		// sign and 10.00.
		assertTrue(Phone.shows(row(list, 1)).containsAll(List.of("提现", "-", "10.00")));

		// After selecting the last row, the gesture below drags from y 400 up to y 0 within 100
		// ms, at the list's end, and asks for the next page.
		list.setSelection(list.getCount() - 1);
		Phone.pass(100);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 0, 0));
		// Twelve rows: the header, the ten withdrawals, and the one recharge of the second page.
		assertTrue(Phone.waitFor(() -> list.getCount() == 12));
		assertTrue(Phone.shows(row(list, 1)).contains("10.00"));
		// The first page stays in place, with row 1 still 10.00. The recharge is appended as row
		// 11 with a plus sign.
		assertTrue(Phone.shows(row(list, 11)).containsAll(List.of("充值", "+", "50.00")));
	}
}
