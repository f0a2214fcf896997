/*
 * Drives the withdrawal screen end to end against the backend's store. setUp logs an account in
 * with a balance of 500 and gives it a hashed pay password. withdraw fills the form, picks the
 * first bank from a pop-up list and confirms in a second, password pop-up. The tests then check
 * the stored withdrawal, the balance left, the result screen, and, on refusals, the toast and the
 * error page. withdraw needs setUp to have run first, since it uses the caller activity and
 * expects the logged-in balance and phone on screen.
 */
package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.mine.Customer;
import com.ls.bs.android.xiex.ui.mine.RegisterAct;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Withdrawing to a bank card with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class TakeMoneyActivityTest extends AppCase {

	private Activity caller;
	private Store.Account account;

	@Before
	public void setUp() throws Exception {
		caller = caller();
		// The first test ends with a balance of 400 after withdrawing 100, which shows the "500"
		// given here becomes the account balance.
		account = Customer.logIn(backend, "13600000005", "500", "0");
		// The stored pay password is the getMd5_16 hash of 123456, so withdraw with "123456"
		// passes the check and "654321" fails it.
		account.payPassword = RegisterAct.getMd5_16("123456");
	}

	/** Fills the form (bank from its pop-up), taps withdraw and confirms with the pay password. */
	private Activity withdraw(String amount, String payPassword) throws Exception {
		Activity screen = Phone.start(new Intent(caller, TakeMoneyActivity.class));
		// Screens.showsOnce is given the expected balance text, and its result must also include
		// the logged-in phone before the form is touched.
		assertTrue(Screens.showsOnce(screen, "500.00").contains("13600000005"));
		((EditText) screen.findViewById(R.id.take_money_name_txt)).setText("张三");
		screen.findViewById(R.id.select_bank).performClick();
		// The bank list sits in the latest pop-up window rather than in the activity's own views,
		// so it is looked up through the application's shadow after the select_bank click opens
		// it.
		ListView banks = (ListView) shadowOf(caller.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bank_list);
		// Item 0 is the first bank, which the first test expects to be stored under bank code
		// "0201".
		banks.performItemClick(null, 0, 0);
		((EditText) screen.findViewById(R.id.take_money_bank_no_edit)).setText("6222020000000000001");
		((EditText) screen.findViewById(R.id.take_money_take_money_num_edit)).setText(amount);
		screen.findViewById(R.id.take_money_take_momey_btn).performClick();
		// The withdraw tap opens a second pop-up, the pay-password dialog, which is now the latest
		// pop-up window.
		View popup = shadowOf(caller.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.password)).setText(payPassword);
		popup.findViewById(R.id.qr).performClick();
		return screen;
	}

	@Test
	public void withdrawalStoredAndItsResultShown() throws Exception {
		Activity screen = withdraw("100", "123456");

		Intent next = Phone.nextStarted(screen);
		assertTrue(screen.isFinishing());
		// The first withdrawal stored for the phone must carry the form's amount, bank, card
		// number and name.
		Store.Withdrawal withdrawal = backend.getStore().withdrawals("13600000005").get(0);
		// compareTo is used instead of equals, because BigDecimal.equals also compares scale, so
		// 100 and 100.00 would differ.
		assertEquals(0, new BigDecimal("100").compareTo(withdrawal.amount));
		assertEquals("0201", withdrawal.bank);
		assertEquals("6222020000000000001", withdrawal.cardNo);
		assertEquals("张三", withdrawal.name);
		// 500 minus the 100 withdrawn leaves 400 on the account object the store holds.
		assertEquals(0, new BigDecimal("400").compareTo(account.balance));
		Activity result = Phone.start(next);
		assertTrue(shows(result).containsAll(List.of("提现结果详情", withdrawal.appNo, withdrawal.appDate,
				"工商银行", "01")));
	}

	@Test
	public void wrongPayPasswordIsToldAndAnotherRefusalOpensTheErrorPage() throws Exception {
		Activity screen = withdraw("100", "654321");
		// A wrong pay password only raises a toast, and the screen stays open for another try.
		assertTrue(Phone.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(screen.isFinishing());

		account.balance = new BigDecimal("50"); // spent since the wallet was read
		// This attempt uses the right password, so the refusal comes from the balance of 50 being
		// below the 100 asked.
		screen = withdraw("100", "123456");
		Intent next = Phone.nextStarted(screen);
		assertEquals(ErrorPageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("提现失败", next.getStringExtra("title"));
		assertEquals("可提现余额不足", next.getStringExtra("msg"));
		// A refused withdrawal leaves nothing stored for the phone.
		assertTrue(backend.getStore().withdrawals("13600000005").isEmpty());
	}
}
