/*
 * Starts the app from its launcher intent and follows the splash screen. With an up-to-date
 * release it reaches the desktop and its four tabs in a fixed order. A newer release in the store
 * brings an update dialog. Refusing a forced update closes the app. Refusing an optional one leads
 * to the desktop, and accepting it also downloads the release and starts its installer. Without a
 * network the splash only shows a notice. The last tests log in, wipe what the app holds in memory
 * and start again: saved tokens must restore the login, or a closed session must be dropped
 * quietly.
 */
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

import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.RegisterAct;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The start: launcher → version check → desktop. */
@RunWith(RobolectricTestRunner.class)
public class XiexWelComeActTest extends AppCase {

	@Test
	public void upToDateAppGoesFromTheLauncherToTheDesktopWithItsFourTabs() throws Exception {
		Activity splash = Phone.start(Phone.launcher());
		assertTrue(splash instanceof XiexWelComeAct);
		// Lets 2000 ms pass before the desktop is expected to have been started.
		Phone.pass(2000);

		Activity desktop = next(splash);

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
		// A release of 9.0, above the installed 1.0, with forcedUpdate "1" makes the offered
		// update mandatory.
		backend.getStore().release.forcedUpdate = "1";
		Activity splash = Phone.start(Phone.launcher());
		Phone.pass(2000);
		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("9.0"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Phone.pass(100);

		assertTrue(splash.isFinishing());
		// After the refusal nothing else is started.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	/** Starts the launcher and answers the optional-update dialog with the given button. */
	private Activity answerOptionalUpdate(int button) throws Exception {
		// Reset because this helper runs twice in one test. Otherwise the first dialog would still
		// count as the latest, and the wait would pass at once.
		ShadowAlertDialog.reset();
		Activity splash = Phone.start(Phone.launcher());
		Phone.pass(2000);
		assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("当前版本1.0，最新版本9.0，需要更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		return splash;
	}

	@Test
	public void optionalUpdateRefusedGoesToTheDesktopAndAcceptedDownloadsTheOfferedRelease() throws Exception {
		// Only versionNo is raised here, giving the optional offer that answerOptionalUpdate
		// expects.
		backend.getStore().release.versionNo = "9.0";

		Activity refused = answerOptionalUpdate(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(DesktopAct.class.getName(), Phone.nextStarted(refused).getComponent().getClassName());

		Activity accepted = answerOptionalUpdate(AlertDialog.BUTTON_POSITIVE);
		// the desktop and, from the download's thread, the installer: in either order
		Intent first = Phone.nextStarted(accepted);
		Intent second = Phone.nextStarted(accepted);
		// The installer intent carries an action and a type but no component, which tells it apart
		// from the desktop's intent.
		Intent install = first.getComponent() == null ? first : second;
		assertEquals(DesktopAct.class.getName(), (install == first ? second : first).getComponent().getClassName());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file opens as a zip whose release.properties names version 9.0, so it is
		// the release that was offered.
		try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
			assertTrue(new String(apk.getInputStream(apk.getEntry("release.properties")).readAllBytes(), "UTF-8")
					.contains("versionNo=9.0"));
		}
	}

	@Test
	public void withoutNetworkTheSplashShowsTheNoNetworkNoticeAndGoesNowhere() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Phone.start(Phone.launcher());
		// 2500 ms is more than the 2000 ms the other tests wait for the desktop, so a desktop
		// start would already have been recorded.
		Phone.pass(2500);

		assertTrue(shows(ShadowDialog.getLatestDialog()).contains("当前网络不可用，请检查网络设置"));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aLoginIsRestoredAtTheNextStartFromTheSavedTokens() throws Exception {
		Store.Account account = backend.getStore().addAccount("13600000002", RegisterAct.getMd5_16("abc123"));
		account.balance = new BigDecimal("88.50");
		account.frozenBal = new BigDecimal("8");
		TabActivity desktop = desktop();
		TabDesktopActTest.logIn(tab(desktop, 0), "13600000002", "abc123");
		String savedToken = SharedPreferencesUtils.getInstent(desktop).getStringSP("tempToken");

		// the next start: a new process holds nothing in memory, and the access token has expired meanwhile
		XXApplication app = (XXApplication) desktop.getApplication();
		// Clears everything the app holds in memory, so only what was saved in the preferences can
		// restore the login.
		app.setUserResultInfo(null);
		app.setAcctInfoListVO(null);
		app.setAccountWalletListVO(null);
		app.setAccessTokenResultInfo(null);
		app.setPhoneNumber("");
		// With the access tokens expired, the restore must refresh them, which the changed
		// tempToken proves below.
		backend.expireAccessTokens();
		Phone.start(Phone.launcher());
		assertTrue(Phone.waitFor(() -> app.getAccountWalletListVO() != null));

		assertEquals("13600000002", app.getPhoneNumber());
		assertEquals(1, app.getUserResultInfo().getArrAccListVO().size());
		// The refresh must have saved a different tempToken.
		assertTrue(!savedToken.equals(SharedPreferencesUtils.getInstent(desktop).getStringSP("tempToken")));
		Activity mine = tab(desktop, 3);
		List<String> shown = shows(mine);
		// The Mine tab must show 88.50 − 8 = 80.50 and 8.00 frozen; the shown list is printed if
		// the check fails.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("136*****002", "￥80.50", "￥8.00")));
	}

	@Test
	public void aSessionEndedMeanwhileIsDroppedAtTheStartWithoutALoginScreenOverTheSplash() throws Exception {
		backend.getStore().addAccount("13600000004", RegisterAct.getMd5_16("abc123"));
		TabActivity desktop = desktop();
		TabDesktopActTest.logIn(tab(desktop, 0), "13600000004", "abc123");
		XXApplication app = (XXApplication) desktop.getApplication();
		// Closes the server session and drops the user info, while the saved tokens remain.
		backend.getStore().closeSession(backend.getStore().session(app.getAccessTokenResultInfo().getTokenStr()));
		app.setUserResultInfo(null);

		Activity next = Phone.start(Phone.launcher());
		Phone.pass(2000);

		// The restore fails quietly: the desktop opens without a login screen, the user info stays
		// null and the phone number is left empty.
		assertEquals(DesktopAct.class.getName(), Phone.nextStarted(next).getComponent().getClassName());
		assertNull(app.getUserResultInfo());
		assertEquals("", app.getPhoneNumber());
	}
}
