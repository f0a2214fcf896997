/*
 * Logs a customer in, then checks the version check and the about screen reached through the Mine
 * tab's settings. The help and share screens are opened directly by intent. The version check
 * compares the app's version, shown as 1.0, with the release held in the backend's store.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.UrlAct;
import com.selmenix.zksdlsaicar.MineAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppCase;
import host.Phone;

/** Settings (version check, about) from the Mine tab; help and share by intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingActTest extends AppCase {

	@Before
	public void setUp() throws Exception {
		Customer.logIn(backend, "13500000006", "0", "0");
	}

	@Test
	public void versionCheckAndAbout() throws Exception {
		Activity mine = Phone.start(new Intent(RuntimeEnvironment.getApplication(), MineAct.class));
		ListView menus = mine.findViewById(R.id.lsvMineMenus);
		row(menus, 2).performClick();
		Activity settings = next(mine);

		settings.findViewById(R.id.my_collection).performClick();
		// While the store's release is not newer than 1.0, the check shows only this toast.
		assertTrue(Phone.waitFor(() -> "您当前为最新版本".equals(ShadowToast.getTextOfLatestToast())));
		// Raising the release to 2.0 makes the next check offer an update in an alert dialog
		// instead.
		backend.getStore().release.versionNo = "2.0";
		settings.findViewById(R.id.my_collection).performClick();
		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("当前版本1.0，发现新版本2.0，是否更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		settings.findViewById(R.id.about).performClick();
		assertTrue(shows(next(settings), "Android版本-1.0"));
	}

	@Test
	public void helpOpensTheGuideTheBackendNamesAndShareOpens() throws Exception {
		Activity help = Phone.start(new Intent(RuntimeEnvironment.getApplication(), HelpCenterAct.class));
		ListView items = help.findViewById(R.id.lsvHelpCenterMenu);
		// Row 2 of the help menu opens a web screen whose title and address come from the backend.
		row(items, 2).performClick();
		Intent guide = Phone.nextStarted(help);
		assertEquals(UrlAct.class.getName(), guide.getComponent().getClassName());
		assertEquals("充电指南", guide.getStringExtra("ext_title"));
		assertEquals("http://127.0.0.1/lsmon-server/help/charge.html", guide.getStringExtra("ext_id"));

		Activity share = Phone.start(new Intent(RuntimeEnvironment.getApplication(), ShareAct.class));
		// The share screen is only checked to open and show its title.
		assertTrue(shows(share, "分享"));
	}
}
