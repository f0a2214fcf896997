/*
 * Logs in a customer with 100 balance and 20 frozen, opens the wallet from the Mine tab, and
 * follows each wallet entry from there. Every test starts from the wallet activity built in setUp.
 * Each test checks both what the screens show and what the backend's store holds afterwards. The
 * withdraw helper fills and submits the form, so the success test and the refusal test share one
 * path.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ls.bs.android.xiex.R;
import com.selmenix.zksdlsaicar.MineAct;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The wallet (from the Mine tab) and what it leads to: recharge records, withdraw, withdrawal records, deposit thaw. */
@RunWith(RobolectricTestRunner.class)
public class MyAcctMoneyActTest extends AppCase {

	private static final String PHONE = "13500000001";
	private Store.Account account;
	private Activity wallet;

	@Before
	public void setUp() throws Exception {
		// Tests later read this account's balance directly to see what a withdrawal left.
		account = Customer.logIn(backend, PHONE, "100", "20");
		Activity mine = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MineAct.class));
		mine.findViewById(R.id.linMineMoney).performClick();
		wallet = next(mine);
		assertTrue(wallet instanceof MyAcctMoneyAct);
		// The balance text shows the wallet carries the backend's figures before any test taps it.
		assertTrue(shows(wallet, "100.00"));
	}

	@Test
	public void walletShowsTheBalancesTheBackendHolds() throws Exception {
		assertTrue(shows(wallet, "20.00元"));// frozen
		// 80.00 is the balance 100 less the frozen 20.
		assertTrue(shows(wallet, "80.00元"));// free to pay
	}

	@Test
	public void rechargeRecordsListTheRechargesMade() throws Exception {
		// Only this recharge gets payStatus 02; the second keeps whatever the store gives it.
		backend.getStore().addRecharge(PHONE, "01", new BigDecimal("50")).payStatus = "02";
		backend.getStore().addRecharge(PHONE, "03", new BigDecimal("30"));
		wallet.findViewById(R.id.my_acct_money_recharge_record_lilayout).performClick();
		Activity records = next(wallet);

		// The total 50.00 counts the first recharge alone, not 50 + 30 = 80, so only the recharge
		// with payStatus 02 is summed.
		assertTrue(shows(records, "充值总额  50.00元"));
		assertTrue(shows(records, "支付宝充值"));
		assertTrue(shows(records, "已支付"));
		assertTrue(shows(records, "微信充值"));
		assertTrue(shows(records, "未支付"));
	}

	/** Fills the withdraw form (bank picked from its list) and submits it. */
	private Activity withdraw(String name, String amount) throws Exception {
		wallet.findViewById(R.id.txtRight).performClick();
		Activity form = next(wallet);
		((EditText) form.findViewById(R.id.take_money_name_txt)).setText(name);
		form.findViewById(R.id.select_bank).performClick();
		// The bank picker is a popup window, so it is reached through the application shadow's
		// latest popup rather than through the form's views.
		PopupWindow banks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = banks.getContentView().findViewById(R.id.bank_list);
		row(list, 0).performClick();
		((EditText) form.findViewById(R.id.take_money_bank_no_edit)).setText("6222020200112233");
		((EditText) form.findViewById(R.id.take_money_take_money_num_edit)).setText(amount);
		form.findViewById(R.id.take_money_take_momey_btn).performClick();
		return form;
	}

	@Test
	public void withdrawalIsDebitedAndListed() throws Exception {
		Activity form = withdraw("张三", "30");
		Activity result = next(form);

		assertTrue(result instanceof TakeMoneyResultAct);
		assertTrue(shows(result, "提现：30.00元"));
		// setScale(2) is needed because BigDecimal.equals also compares scale, and 100 - 30 may
		// come back with another scale than 70.00.
		assertEquals(new BigDecimal("70.00"), account.balance.setScale(2));
		Store.Withdrawal made = backend.getStore().withdrawals(PHONE).get(0);
		assertEquals("张三", made.name);
		assertEquals("6222020200112233", made.cardNo);

		wallet.findViewById(R.id.my_acct_money_take_money_record_lilayout).performClick();
		Activity records = next(wallet);
		assertTrue(shows(records, made.appNo));
		assertTrue(shows(records, "30.00元"));
		assertTrue(shows(records, "未处理"));
	}

	@Test
	public void withdrawalsTheScreenOrTheBackendRefuse() throws Exception {
		Activity form = withdraw("", "30");// no name
		// An empty name is caught with a dialog, not a toast.
		assertTrue(Phone.waitFor(() -> shows(ShadowDialog.getLatestDialog())
				.contains("名字不能为空！")));

		((EditText) form.findViewById(R.id.take_money_name_txt)).setText("张三");
		((EditText) form.findViewById(R.id.take_money_take_money_num_edit)).setText("90");// more than the 80 free
		form.findViewById(R.id.take_money_take_momey_btn).performClick();
		// 90 exceeds the 80 free to withdraw (100 less 20 frozen), so the withdrawal is refused
		// with this toast.
		assertTrue(Phone.waitFor(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(backend.getStore().withdrawals(PHONE).isEmpty());
		// Equality with the original scale-0 value of 100 shows that no debit was applied.
		assertEquals(new BigDecimal("100"), account.balance);

	}

	@Test
	public void depositThawIsStoredAndListed() throws Exception {
		wallet.findViewById(R.id.my_acct_money_spend_record_lilayout).performClick();
		final Activity thaw = next(wallet);
		// The thaw screen opens with the whole frozen 20 available.
		assertTrue(shows(thaw, "20.00元"));

		((EditText) thaw.findViewById(R.id.edtthawDoMoney)).setText("15");
		thaw.findViewById(R.id.btnDoneThaw).performClick();
		assertTrue(Phone.waitFor(() -> thaw.isFinishing()));
		Store.Thaw made = backend.getStore().thaws(PHONE).get(0);
		assertEquals(new BigDecimal("15"), made.amount);

		// Reopening the thaw screen shows 5.00, which is the 20 frozen less the 15 just thawed.
		Activity again = Phone.start(ThawEarnestBalAct.createIntent(wallet));
		assertTrue(shows(again, "5.00元"));
		again.findViewById(R.id.txtRight).performClick();
		Activity list = next(again);
		assertTrue(shows(list, "订单编号：" + made.appNo));
		assertTrue(shows(list, "申请状态：申请中"));
	}
}
