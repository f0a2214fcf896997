package com.selmenix.zksdlsaicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TabHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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

	/** Starts the launcher and answers the optional-update dialog with the given button. */
	private Activity answerOptionalUpdate(int button) throws Exception {
		ShadowAlertDialog.reset();
		Activity splash = Phone.start(Phone.launcher());
		Phone.pass(2000);
		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("9.0"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		return splash;
	}

	@Test
	public void optionalUpdateRefusedGoesToTheDesktopAndAcceptedDownloadsTheOfferedRelease() throws Exception {
		backend.getStore().release.versionNo = "9.0";

		Activity refused = answerOptionalUpdate(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(DesktopAct.class.getName(), Phone.nextStarted(refused).getComponent().getClassName());

		Activity accepted = answerOptionalUpdate(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DesktopAct.class.getName(), Phone.nextStarted(accepted).getComponent().getClassName());
		Intent install = Phone.nextStarted(accepted);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
			assertTrue(new String(apk.getInputStream(apk.getEntry("release.properties")).readAllBytes(), "UTF-8")
					.contains("versionNo=9.0"));
		}
	}

	@Test
	public void withoutNetworkTheSplashShowsTheNoNetworkNoticeAndGoesNowhere() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Phone.start(Phone.launcher());
		Phone.pass(2500);

		assertTrue(Phone.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络不可用，请检查网络设置"));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
