package com.ls.bs.android.lsaicar.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.MyAcctMoneyAct;
import com.ls.bs.android.xiex.ui.mine.PayEndActivity;
import com.ls.bs.android.xiex.ui.tab2.CarControlAct;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.ui.tab3.ChargeOrderDetailsActivity;
import com.ls.bs.android.xiex.ui.tab3.ChargeScheduleActivity;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.selmenix.zksdlsaicar.MineAct;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The pay centre: wallet recharge and order payment (balance, Alipay, WeChat, UnionPay), the result screens after it. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends AppCase {

	private static final String PHONE = "13500000001";

	private Store.Account account;
	private XXApplication app;
	private Activity caller;

	@Before
	public void setUp() throws Exception {
		caller = caller();
		// logged in, as LoginAct and the account queries leave the app
		app = (XXApplication) caller.getApplication();
		account = logIn(backend, caller, PHONE);
		account.balance = new BigDecimal("100");
		app.setAcctInfoListVO(XXApplication.gson.fromJson("{\"list\":[{\"infoType\":\"01\",\"infoValue\":\"" + PHONE + "\"}]}",
				AcctInfoListVO.class));
	}

	@After
	public void tearDown() {
		PayTask.setResultStatus(null);
		WXAPIFactory.setPayErrCode(-2);
		PayActivity.setPayResult(null);
	}

	/** The recharge screen, from the wallet's "立即充值". */
	private Activity rechargeScreen() throws Exception {
		Activity wallet = Phone.start(new Intent(caller, MyAcctMoneyAct.class));
		wallet.findViewById(R.id.my_acct_money_recharge_btn).performClick();
		return next(wallet);
	}

	/** Types the amount, picks the channel and goes on. */
	private void recharge(Activity centre, String amount, int channel) {
		((EditText) centre.findViewById(R.id.czje)).setText(amount);
		centre.findViewById(channel).performClick();
		centre.findViewById(R.id.recharge_next_step_btn).performClick();
	}

	private Store.Order order(String orderType, String amount) {
		Store.Order order = backend.getStore().addOrder(PHONE, orderType);
		order.orderAmt = new BigDecimal(amount);
		return order;
	}

	/** The pay centre as an order screen starts it, once it shows the balance. */
	private Activity payCentre(Store.Order order, String flag) throws Exception {
		Intent intent = new Intent(caller, WXPayEntryActivity.class).putExtra("appNO", order.appNo).putExtra("flag", flag)
				.putExtra("money", order.orderAmt.toPlainString());
		final Activity centre = Phone.start(intent);
		assertTrue(Phone.waitFor(() -> centre.findViewById(R.id.other_pay).getVisibility() == View.VISIBLE));
		return centre;
	}

	/** The UnionPay stand-in the pay centre started for a result, run and answered back. */
	private void unionPay(Activity centre) throws Exception {
		Intent pay = Phone.nextStarted(centre);
		Activity plugin = Phone.start(pay);
		shadowOf(centre).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
	}

	private void assertPayEnd(Intent end, String flag, String appNo, String money) {
		assertEquals(PayEndActivity.class.getName(), end.getComponent().getClassName());
		assertEquals(flag, end.getStringExtra("flag"));
		assertEquals(appNo, end.getStringExtra("appNO"));
		assertEquals(money, end.getStringExtra("money"));
	}

	@Test
	public void alipayRechargeFromTheMineTabShowsTheAmountAndRequeriesTheWallet() throws Exception {
		PayTask.setResultStatus("9000");
		Activity mine = Phone.start(new Intent(caller, MineAct.class));
		ListView menus = (ListView) mine.findViewById(R.id.lsvMineMenus);
		row(menus, 0).performClick();// "账户充值"
		final Activity centre = next(mine);
		assertTrue(shows(centre).contains("账户充值"));

		recharge(centre, "50", R.id.recharge_ali_pay);

		Intent end = Phone.nextStarted(centre);
		assertPayEnd(end, "1009", null, "50");
		Store.Recharge recorded = backend.getStore().recharges(PHONE).get(0);
		assertEquals("01", recorded.channel);
		assertEquals(0, new BigDecimal("50").compareTo(recorded.amount));
		assertEquals("01", recorded.payStatus);
		Activity result = Phone.start(end);
		assertTrue(shows(result).containsAll(List.of("充值结果", "充值金额", "50")));
		assertTrue(Phone.waitFor(() -> app.getAccountWalletListVO() != null));
		assertEquals("100.00", app.getAccountWalletListVO().getAssetsList().get(0).getAssetsValue());
	}

	@Test
	public void weChatRechargeIsAnsweredAtTheCallbackScreen() throws Exception {
		WXAPIFactory.setPayErrCode(0);
		Activity centre = rechargeScreen();
		recharge(centre, "20", R.id.recharge_wechat_pay);

		Intent answer = Phone.nextStarted(centre);
		assertEquals(com.selmenix.zksdlsaicar.wxapi.WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		Activity callback = Phone.start(answer);
		assertTrue(shows(callback).containsAll(List.of("充值结果", "恭喜您，充值成功", "20")));
		assertTrue(centre.isFinishing());
		assertEquals("03", backend.getStore().recharges(PHONE).get(0).channel);
	}

	@Test
	public void unionPayRechargeComesBackToTheRechargeResult() throws Exception {
		PayActivity.setPayResult("success");
		Activity centre = rechargeScreen();
		recharge(centre, "30", R.id.recharge_union_pay);

		unionPay(centre);

		assertPayEnd(Phone.nextStarted(centre), "1009", "", "30");
		assertEquals("02", backend.getStore().recharges(PHONE).get(0).channel);
	}

	@Test
	public void chargeOrderPaidFromTheBalanceGoesToItsChargingScreen() throws Exception {
		order("02", "10").move("3", "充电中", "0");// an earlier charge still running
		Store.Order order = order("02", "30");
		Activity centre = payCentre(order, "10001");
		assertEquals("100.00", ((TextView) centre.findViewById(R.id.able_money)).getText().toString());

		centre.findViewById(R.id.pay_center_pay_btn).performClick();

		Intent end = Phone.nextStarted(centre);
		assertPayEnd(end, "10001", order.appNo, "30.00");
		assertEquals(0, new BigDecimal("70").compareTo(account.balance));
		assertEquals("2", order.status);
		assertEquals("02", order.payStatus);
		Activity result = Phone.start(end);
		Phone.pass(2000);
		Intent charging = Phone.nextStarted(result);
		assertEquals(ChargeScheduleActivity.class.getName(), charging.getComponent().getClassName());
		assertEquals(order.appNo, charging.getStringExtra("appNo"));
		assertEquals("01", charging.getStringExtra("flag"));
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	@Test
	public void rentOrderAndReturnSettlementPaidFromTheBalanceGoToCarControlAndTheOrder() throws Exception {
		Store.Order order = order("01", "40");
		order.fields.put("rtLat", "39.91");
		order.fields.put("rtLon", "116.40");
		Activity centre = payCentre(order, "10002");
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		Activity result = next(centre);
		Phone.pass(2000);
		Intent control = Phone.nextStarted(result);
		assertEquals(CarControlAct.class.getName(), control.getComponent().getClassName());
		assertEquals(order.appNo, control.getStringExtra("ext_id"));
		assertEquals("39.91", control.getStringExtra("rtlat"));
		assertEquals("2", order.status);

		// the car returned, the settlement due
		order.move("4", "待结算", "0");
		order.orderAmt = new BigDecimal("15");
		centre = payCentre(order, "10005");
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		result = next(centre);
		Phone.pass(2000);
		Intent detail = Phone.nextStarted(result);
		assertEquals(CarOrderDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(order.appNo, detail.getStringExtra("ext_id"));
		assertEquals("6", order.status);
		assertEquals(0, new BigDecimal("45").compareTo(account.balance));
	}

	@Test
	public void orderPaidThroughAlipayUnionPayOrWeChatGoesOnToItsRouting() throws Exception {
		PayTask.setResultStatus("9000");
		PayActivity.setPayResult("success");
		WXAPIFactory.setPayErrCode(0);
		Store.Order order = order("02", "30");

		Activity centre = payCentre(order, "10001");
		centre.findViewById(R.id.recharge_alipay_relayout).performClick();
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		assertPayEnd(Phone.nextStarted(centre), "10001", order.appNo, "30.00");

		centre = payCentre(order, "10001");
		centre.findViewById(R.id.recharge_unionpay_relayout).performClick();
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		unionPay(centre);
		assertPayEnd(Phone.nextStarted(centre), "10001", order.appNo, "30.00");

		centre = payCentre(order, "10001");
		centre.findViewById(R.id.recharge_wechat_relayout).performClick();
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		Activity callback = next(centre);
		assertTrue(shows(callback).containsAll(List.of("支付成功", "订单号：" + order.appNo, "30.00")));
		Phone.pass(2000);
		Intent charging = Phone.nextStarted(callback);
		assertEquals(ChargeScheduleActivity.class.getName(), charging.getComponent().getClassName());
		assertEquals(order.appNo, charging.getStringExtra("appNo"));
		// no channel tells the stand-in the money came in, the balance is untouched
		assertEquals("1", order.status);
		assertEquals(0, new BigDecimal("100").compareTo(account.balance));
	}

	@Test
	public void notPayingNowGoesToTheOrderDetailByFlag() throws Exception {
		Store.Order charge = order("02", "30");
		Activity centre = payCentre(charge, "10001");
		centre.findViewById(R.id.txtRight).performClick();
		Intent detail = Phone.nextStarted(centre);
		assertEquals(ChargeOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(charge.appNo, detail.getStringExtra("appNo"));
		assertTrue(centre.isFinishing());

		Store.Order rent = order("01", "40");
		centre = payCentre(rent, "10002");
		centre.findViewById(R.id.txtRight).performClick();
		detail = Phone.nextStarted(centre);
		assertEquals(CarOrderDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(rent.appNo, detail.getStringExtra("ext_id"));
		assertEquals("1", charge.status);
	}

	@Test
	public void anEmptyAmountOrTooLowABalanceIsRefused() throws Exception {
		Activity screen = rechargeScreen();
		recharge(screen, "", R.id.recharge_ali_pay);
		assertTrue(Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog));
		assertTrue(shows(ShadowDialog.getLatestDialog()).contains("请输入充值金额"));
		assertTrue(backend.getStore().recharges(PHONE).isEmpty());

		account.balance = new BigDecimal("10");
		Store.Order order = order("02", "30");
		Activity centre = payCentre(order, "10001");
		assertEquals(View.GONE, centre.findViewById(R.id.pay_center_acct_imgv).getVisibility());
		centre.findViewById(R.id.pay_center_acct_relayout).performClick();
		centre.findViewById(R.id.pay_center_pay_btn).performClick();// goes to Alipay, which answers unpaid
		assertTrue(Phone.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(centre).getNextStartedActivity());
		assertEquals(0, new BigDecimal("10").compareTo(account.balance));
		assertEquals("1", order.status);
	}

	@Test
	public void unpaidAnswersOfWeChatAndUnionPayShowTheFailure() throws Exception {
		Activity centre = rechargeScreen();
		recharge(centre, "20", R.id.recharge_wechat_pay);
		Activity callback = next(centre);
		assertTrue(shows(callback).contains("充值失败"));

		Store.Order order = order("02", "30");
		centre = payCentre(order, "10001");
		centre.findViewById(R.id.recharge_wechat_relayout).performClick();
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		callback = next(centre);
		assertEquals("您仍未支付订单", ShadowToast.getTextOfLatestToast());
		assertTrue(shows(callback).contains("支付失败"));
		Phone.pass(2000);
		assertTrue(callback.isFinishing());
		assertNull(shadowOf(callback).getNextStartedActivity());

		centre = payCentre(order, "10001");
		centre.findViewById(R.id.recharge_unionpay_relayout).performClick();
		centre.findViewById(R.id.pay_center_pay_btn).performClick();
		unionPay(centre);
		assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(centre).getNextStartedActivity());
	}
}
