/*
 * Drives the desktop's home tab. home starts the desktop and returns tab 0's content, keeping the
 * desktop in a field for later tab checks. logIn goes through the login screen behind the home
 * icon. menu taps a grid item and lets 100 ms pass, and openDrawer steps the drawer's scroll frame
 * by frame. The tests cover the banner, activity, phone and city links and the logged-out menus;
 * then the logged-in menus, the drawer rows and logout; then a session closed on the server, which
 * sends the user to login with comeFrom 401.
 */
package com.selmenix.zksdlsaicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.lsviewflow.ViewFlow;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.RegisterAct;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The home tab: pictures, rows, menus and the "mine" drawer. */
@RunWith(RobolectricTestRunner.class)
public class TabDesktopActTest extends AppCase {

	/**
	 * Set by home() and read only after home() has run.
	 */
	private TabActivity desktop;

	/** Launcher → desktop → the home tab's content. */
	private Activity home() throws Exception {
		desktop = desktop();
		return tab(desktop, 0);
	}

	/** Logs in from the home tab's "mine" icon, as a logged-out user does. */
	static void logIn(Activity home, String phone, String password) throws Exception {
		// For a logged-out user the icon opens the login screen, which signIn fills. openDrawer
		// taps the same icon once logged in.
		home.findViewById(R.id.imgTitleMine).performClick();
		signIn(next(home), phone, password);
	}

	/** Taps a menu item of the home grid. */
	private static void menu(Activity home, int item) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gdvICarMenu);
		row(grid, item).performClick();
		// Lets 100 ms pass so the tap is handled before the caller reads the started activity.
		Phone.pass(100);
	}

	/** Taps the "mine" icon of a logged-in user; the screen draws frames while the drawer slides open. */
	private static void openDrawer(Activity home) {
		home.findViewById(R.id.imgTitleMine).performClick();
		DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawerlayout);
		// Fifty frames of 16 ms make about 800 ms. computeScroll is called on each one to advance
		// the drawer, since the test never draws the screen.
		for (int frame = 0; frame < 50; frame++) {
			Phone.pass(16);
			drawer.computeScroll();
		}
	}

	private static String started(Intent intent) {
		// Only intents that name a class have a component, and every caller passes such an intent.
		return intent.getComponent().getClassName();
	}

	@Test
	public void picturesRowsAndMenusOfTheHomeTab() throws Exception {
		Activity home = home();
		ViewFlow banner = (ViewFlow) home.findViewById(R.id.viewflow);
		// The banner's adapter is only set once its pictures have arrived, so the test waits for
		// it before tapping.
		assertTrue(Phone.waitFor(() -> banner.getAdapter() != null));
		banner.getSelectedView().performClick();
		Intent web = Phone.nextStarted(home);
		assertEquals("com.ls.bs.android.xiex.ui.UrlAct", started(web));
		assertEquals("新能源汽车分时租赁", web.getStringExtra("ext_title"));
		// The link of the first picture in the store must be passed as ext_id.
		assertEquals(backend.getStore().appImgs.get(0).linkUrl, web.getStringExtra("ext_id"));

		home.findViewById(R.id.imgNewAction).performClick();
		web = Phone.nextStarted(home);
		assertEquals("最新活动", web.getStringExtra("ext_title"));
		assertEquals(backend.getStore().openInfos.get("0103").contentUrl, web.getStringExtra("ext_id"));

		home.findViewById(R.id.phoneLLayout).performClick();
		Intent dial = Phone.nextStarted(home);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only opens the dialer with the number filled in.
		assertEquals("tel:4000000000", dial.getDataString());

		home.findViewById(R.id.linCityChoice).performClick();
		Activity cities = next(home);
		ListView list = (ListView) cities.findViewById(R.id.select_city_listv);
		assertTrue(Phone.waitFor(() -> list.getAdapter().getCount() > 0));
		Phone.pass(100);
		// The index of the city's text in Phone.shows(list) is used as both the child index and
		// the item position.
		int position = Phone.shows(list).indexOf("广州市");
		list.performItemClick(list.getChildAt(position), position, position);
		Phone.pass(100);
		// Choosing a city must update the home title, finish the city list and store the name and
		// code in the preferences and the application.
		assertEquals("广州市", ((TextView) home.findViewById(R.id.txtCityName)).getText().toString());
		assertTrue(cities.isFinishing());
		SharedPreferencesUtils sp = SharedPreferencesUtils.getInstent(home);// kept for the next start
		assertEquals("广州市", sp.getStringSP("city"));
		assertEquals("440100", sp.getStringSP("cityCode"));
		assertEquals("440100", ((XXApplication) home.getApplication()).getCityCode());

		// Logged out, items 0 and 1 lead to LoginAct, and item 2 opens the charge points with the
		// chosen city. Item 3 starts nothing and switches the desktop to tab 1.
		menu(home, 0);
		assertEquals("com.ls.bs.android.xiex.ui.mine.LoginAct", started(shadowOf(home).getNextStartedActivity()));
		menu(home, 1);
		assertEquals("com.ls.bs.android.xiex.ui.mine.LoginAct", started(shadowOf(home).getNextStartedActivity()));
		menu(home, 2);
		Intent points = shadowOf(home).getNextStartedActivity();
		assertEquals("com.ls.bs.android.xiex.ui.tab3.DotListActivity", started(points));
		assertEquals("广州市", points.getStringExtra("city"));
		assertEquals("440100", points.getStringExtra("cityCode"));
		menu(home, 3);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(1, desktop.getTabHost().getCurrentTab());
	}

	@Test
	public void loggedInMenusAndTheMineDrawer() throws Exception {
		Store.Account account = backend.getStore().addAccount("13600000003", RegisterAct.getMd5_16("abc123"));
		account.balance = new BigDecimal("50");
		Activity home = home();
		logIn(home, "13600000003", "abc123");

		menu(home, 0);
		// Logged in, item 0 opens the capture screen instead of the login screen.
		assertEquals("com.two.capture.ui.MipcaActivityCapture", started(shadowOf(home).getNextStartedActivity()));
		menu(home, 1);
		// With no charging order, item 1 only shows a toast.
		assertTrue(Phone.waitFor(() -> "暂无充电订单".equals(ShadowToast.getTextOfLatestToast())));
		Store.Order charge = backend.getStore().addOrder("13600000003", "02");
		// Once this order has been moved, item 1 opens its charge schedule with its appNo and flag
		// "01".
		charge.move("2", "已支付", "0");
		menu(home, 1);
		Intent schedule = Phone.nextStarted(home);
		assertEquals("com.ls.bs.android.xiex.ui.tab3.ChargeScheduleActivity", started(schedule));
		assertEquals(charge.appNo, schedule.getStringExtra("appNo"));
		assertEquals("01", schedule.getStringExtra("flag"));

		openDrawer(home);
		TextView balance = (TextView) home.findViewById(R.id.txtMyBalance);
		// The drawer's balance must come to show the account's 50 as ￥50.00.
		assertTrue(Phone.waitFor(() -> "￥50.00".equals(balance.getText().toString())));
		assertTrue(Phone.shows(home.findViewById(R.id.left)).contains("136*****003"));
		home.findViewById(R.id.linMine).performClick();
		assertEquals("com.ls.bs.android.xiex.ui.mine.PersonMsgActivity", started(shadowOf(home).getNextStartedActivity()));
		home.findViewById(R.id.linMineMoney).performClick();
		assertEquals("com.ls.bs.android.xiex.ui.mine.MyAcctMoneyAct", started(shadowOf(home).getNextStartedActivity()));
		ListView rows = (ListView) home.findViewById(R.id.lsvMineMenus);
		// Drawer row i must open opens[i], in this order.
		String[] opens = { "com.ls.bs.android.xiex.ui.mine.CertificateAct", "com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity",
				"com.ls.bs.android.xiex.ui.mine.MyBillPrintAct", "com.ls.bs.android.xiex.ui.mine.SettingAct" };
		for (int i = 0; i < opens.length; i++) {
			row(rows, i).performClick();
			assertEquals(opens[i], started(shadowOf(home).getNextStartedActivity()));
		}

		// The access token is read before logout, so that the closed session can be checked
		// afterwards.
		String access = ((XXApplication) home.getApplication()).getAccessTokenResultInfo().getTokenStr();
		home.findViewById(R.id.LinLoginOut).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Phone.waitFor(() -> backend.getStore().session(access) == null));
		assertNull(((XXApplication) home.getApplication()).getUserResultInfo());
		assertEquals("", SharedPreferencesUtils.getInstent(home).getStringSP("tempToken"));
	}

	@Test
	public void aSessionEndedMeanwhileSendsTheUserToLoginWhoseBackLeadsToTheDesktop() throws Exception {
		backend.getStore().addAccount("13600000005", RegisterAct.getMd5_16("abc123"));
		Activity home = home();
		logIn(home, "13600000005", "abc123");
		XXApplication app = (XXApplication) home.getApplication();
		// Closes the session on the server only, while the app still holds its token.
		backend.getStore().closeSession(backend.getStore().session(app.getAccessTokenResultInfo().getTokenStr()));

		// Opening the drawer with the dead session must start login with comeFrom "401" and clear
		// the app's user info.
		openDrawer(home);
		Intent relogin = Phone.nextStarted(home);
		assertEquals("401", relogin.getStringExtra("comeFrom"));
		assertNull(app.getUserResultInfo());
		Activity login = Phone.start(relogin);
		// Back from this login screen must start the desktop and finish itself.
		login.findViewById(R.id.linBack).performClick();
		assertEquals(DesktopAct.class.getName(), started(shadowOf(login).getNextStartedActivity()));
		assertTrue(login.isFinishing());
	}
}
