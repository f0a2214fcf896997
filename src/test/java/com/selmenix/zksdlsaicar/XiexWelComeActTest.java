package com.selmenix.zksdlsaicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.StandInBackend;
import host.Phone;

/** The start: launcher → version check → desktop. */
@RunWith(RobolectricTestRunner.class)
public class XiexWelComeActTest {

	private StandInBackend backend;

	@Before
	public void setUp() throws Exception {
		backend = StandInBackend.start(0);
		Phone.useBackend(backend);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void upToDateAppGoesFromTheLauncherToTheDesktopWithItsFourTabs() throws Exception {
		Activity splash = Phone.start(Phone.launcher());
		assertTrue(splash instanceof XiexWelComeAct);
		Phone.pass(2000);

		Activity desktop = Phone.start(Phone.nextStarted(splash));

		assertTrue(desktop instanceof DesktopAct);
		assertTrue(splash.isFinishing());
		List<String> tabs = new ArrayList<String>();
		for (TabHost.TabSpec tab : Phone.tabs((TabActivity) desktop)) {
			tabs.add(Phone.content(tab).getComponent().getClassName());
		}
		assertEquals(Arrays.asList(TabDesktopAct.class.getName(), "com.ls.bs.android.xiex.ui.tab3.NearChargeMapAct",
				"com.ls.bs.android.xiex.ui.mine.OrderFragmentAct", MineAct.class.getName()), tabs);
	}

	@Test
	public void refusingAForcedUpdateClosesTheApp() throws Exception {
		backend.getStore().release.versionNo = "9.0";
		backend.getStore().release.forcedUpdate = "1";
		Activity splash = Phone.start(Phone.launcher());
		Phone.pass(2000);
		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("9.0"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.pass(100);

		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
