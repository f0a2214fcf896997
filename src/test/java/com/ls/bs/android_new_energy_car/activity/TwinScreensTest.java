/*
 * Opens three screens of this package in turn, for one logged-in account with one recharge of 100
 * added in the store. The first is the message list, where tapping the first message must mark
 * message 1002 read in the store. Next come the recharge records, which must show the added order
 * unpaid. Last is the recharge success screen, which must show the amount passed in its money
 * extra.
 */
package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.mine.Customer;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import host.AppCase;
import host.Phone;

/** This package's copies of the messages, recharge records and recharge success screens, on the endpoints of their ui.mine twins. */
@RunWith(RobolectricTestRunner.class)
public class TwinScreensTest extends AppCase {

	@Test
	public void messagesReadRechargesListedAndRechargeSuccessShown() throws Exception {
		Activity caller = caller();
		Customer.logIn(backend, "13600000007", "0", "0");
		Store.Recharge recharge = backend.getStore().addRecharge("13600000007", "01", new BigDecimal("100"));

		Activity messages = Phone.start(new Intent(caller, MsgActivity.class));
		assertTrue(Screens.showsOnce(messages, "充电站维护通知").contains("欢迎使用示例出行"));
		ListView list = (ListView) messages.findViewById(R.id.all_msg_listv);
		int first = list.getHeaderViewsCount(); // the newest message, under the list's header row
		// performItemClick takes the position counted with header rows, so the header count serves
		// as both the child index and the position of the first message.
		list.performItemClick(list.getChildAt(first), first, first);
		// The read mark is checked through Phone.waitFor rather than at once after the tap.
		assertTrue(Phone.waitFor(() -> backend.getStore().isRead("13600000007", "1002")));

		Activity records = Phone.start(new Intent(caller, RechargeRecordActivity.class));
		// The added recharge of 100 is unpaid, so the total shown stays 0.00元.
		assertTrue(Screens.showsOnce(records, "订单号" + recharge.orderNo).containsAll(List.of("100.00元", "未支付", "充值总额  0.00元")));

		Activity success = Phone.start(new Intent(caller, RechargeSuccessAcitivity.class).putExtra("money", "100"));
		assertTrue(shows(success).contains("您本次充值金额为：100元"));
	}
}
