/*
 * Checks the charging-info screen and several result pages. Each is started with a set of extras,
 * and the test reads the texts it shows. The charging-info screen puts nothing on screen, so its
 * result is checked through the log its parser writes. The other pages only display what their
 * extras carry, or fixed titles when they get none.
 */
package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ls.bs.android.xiex.ui.mine.Customer;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Charging info and charging end, and the result pages: each shows what it fills from its extras. */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest extends AppCase {

	/**
	 * Copies the given extras into a new intent and points it at the screen class, so one call
	 * both starts a screen and collects its texts.
	 */
	private static List<String> shows(Activity caller, Class<?> screen, Intent extras) throws Exception {
		Activity started = Phone.start(new Intent(extras).setClass(caller, screen));
		return shows(started);
	}

	@Test
	public void chargingInfoGetsTheRecordAndTheResultPagesShowTheirExtras() throws Exception {
		Activity caller = caller();
		Customer.logIn(backend, "13600000008", "0", "0");
		// A charging order of this account with an amount and a gun number, so the record the
		// backend returns carries known values.
		Store.Order order = backend.getStore().addOrder("13600000008", "02");
		order.orderAmt = new BigDecimal("36.5");
		order.fields.put("gunNo", "0101");

		// the screen shows nothing of it (its handler is empty); its parser logs what came back
		shows(caller, ChargingInfoActivity.class, new Intent().putExtra("mobile", "13600000008").putExtra("appNo", order.appNo));
		// The reply arrives asynchronously, so the test waits for a log line under the tag "test"
		// holding the success code, this order's number and its gun number.
		assertTrue(Phone.waitFor(() -> ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.contains("\"returnCode\":\"10000\"")
				&& log.msg.contains("\"appNo\":\"" + order.appNo + "\"") && log.msg.contains("\"gunNo\":\"0101\""))));

		// settleBal is passed as a string and shown exactly as given.
		assertTrue(shows(caller, ChargingEndActivity.class, new Intent().putExtra("appNo", order.appNo).putExtra("settleBal", "36.50"))
				.containsAll(List.of("充电结束", "订单号：" + order.appNo, "36.50")));
		assertTrue(shows(caller, OrderResultActivity.class, new Intent()).contains("订单提交结果"));
		assertTrue(shows(caller, OrderSubmitSuccessActivity.class, new Intent()).contains("成功预约"));
		assertTrue(shows(caller, StillASuccessActivity.class, new Intent()).contains("还车成功"));
		// The type extra chooses the change-car texts of the tips page.
		assertTrue(shows(caller, TipsActivity.class, new Intent().putExtra("type", TipsActivity.typeChangeCar))
				.containsAll(List.of("换车申请结果", "换车申请单提交成功", "我们将尽快为您换车，在此期间请保持您的手机处于通信状态")));
		// The title and msg extras are shown beside the page's fixed heading.
		assertTrue(shows(caller, ErrorPageActivity.class, new Intent().putExtra("title", "提现失败").putExtra("msg", "余额不足"))
				.containsAll(List.of("提交结果", "提现失败", "余额不足")));
		// Started without extras, the page shows only its fixed title.
		assertTrue(shows(caller, CalculateActivity.class, new Intent()).contains("结算"));
	}
}
