/*
 * Checks the desktop's tab switching and its city offer. Shanghai is saved as the chosen city and
 * the position fix is in Beijing. The desktop must switch to the Mine tab on an EventBus setTab(3)
 * event and to tab 2 on a broadcast. It must then offer the located city in a dialog, whose
 * positive button stores Beijing and its code in the application and in the shared preferences.
 */
package com.selmenix.zksdlsaicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;

import com.ls.bs.android.xiex.app.EventManager;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import host.AppCase;
import host.Phone;

/** The desktop: its four tabs and the city of the position fix. */
@RunWith(RobolectricTestRunner.class)
public class DesktopActTest extends AppCase {

	@Test
	public void tabsSwitchOnRequestAndALocatedCityOtherThanTheChosenOneIsOfferedAndApplied() throws Exception {
		SharedPreferencesUtils sp = SharedPreferencesUtils.getInstent(RuntimeEnvironment.getApplication());
		// Saved before the desktop starts, so it reads Shanghai as the chosen city while the fix
		// reports Beijing.
		sp.setSP("city", "上海市");
		sp.setSP("cityCode", "310100");
		Phone.locate(39.915, 116.404, "北京市", "北京市东城区东长安街");
		TabActivity desktop = desktop();
		TabHost tabs = desktop.getTabHost();

		EventBus.getDefault().post(new EventManager.setTab(3));
		// Both the current spec and the spec looked up by the current tag must name MineAct, so
		// the tab index and tag agree.
		assertEquals(MineAct.class.getName(), Phone.content(shadowOf(tabs).getCurrentTabSpec()).getComponent().getClassName());
		assertEquals(MineAct.class.getName(), Phone.content(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())).getComponent().getClassName());
		// The ex_goto4_intent extra carries the tab index to switch to, here 2.
		desktop.sendBroadcast(new Intent("com.ls.bs.android.icarplus.desktop.action").putExtra("ex_goto4_intent", 2));
		// Lets 100 ms pass so the broadcast is handled before the current tab is read.
		Phone.pass(100);
		assertEquals(2, tabs.getCurrentTab());

		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前定位城市为：北京市,是否进行切换。", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.pass(100);
		XXApplication app = (XXApplication) desktop.getApplication();
		assertEquals("北京市", app.getCity());
		assertEquals("110100", app.getCityCode());
		// Accepting stores the new code in memory and in the preferences, so it is kept for the
		// next start.
		assertEquals("110100", sp.getStringSP("cityCode"));
	}
}
