/*
 * Logs a new customer in before each test and opens the two message screens by intent. The tests
 * check that the list shows the backend's messages and that tapping one reports it read.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppCase;
import host.Phone;

/** Messages (nothing in the app starts the two message screens: by intent). */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest extends AppCase {

	private static final String PHONE = "13500000003";

	@Before
	public void setUp() throws Exception {
		Customer.logIn(backend, PHONE, "0", "0");
	}

	@Test
	public void messageListShowsTheMessagesTheBackendHolds() throws Exception {
		Activity screen = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageListAct.class));
		assertTrue(shows(screen, "充电站维护通知"));
		assertTrue(shows(screen, "欢迎使用示例出行"));
	}

	@Test
	public void openingAMessageMarksItReadAtTheBackend() throws Exception {
		Activity screen = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class));
		final ListView list = screen.findViewById(R.id.all_msg_listv);
		assertTrue(Phone.waitFor(() -> list.getCount() == 3));// the header and two messages, newest first
		// After the header the messages run newest first, so row 2 is the older of the two.
		List<String> row = Phone.shows(row(list, 2));
		assertTrue(row.contains("欢迎使用示例出行"));

		// Position and id are both 2, the last row. The checks below expect the backend to mark
		// only message 1001 read and to leave 1002 unread.
		list.performItemClick(row(list, 2), 2, 2);
		assertTrue(Phone.waitFor(() -> backend.getStore().isRead(PHONE, "1001")));
		assertFalse(backend.getStore().isRead(PHONE, "1002"));
	}
}
