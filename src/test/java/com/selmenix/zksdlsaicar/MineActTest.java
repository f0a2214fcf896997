/*
 * Exercises the Mine tab, the Orders tab and the home tab's drawer for one account, which setUp
 * creates with a password hash, a balance of 120.50 and 20 frozen. tab builds the activity a
 * desktop tab would start, so several tab screens can exist at once. logIn types into a screen's
 * form, stepping into the current child when that screen is an ActivityGroup. The tests log in on
 * one screen and read another, check the avatar download, run two logout rounds, and take an album
 * picture through the crop step to the uploaded avatar.
 */
package com.selmenix.zksdlsaicar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.RegisterAct;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The Mine tab, the Orders tab and the home tab's drawer: log in, the account summary, log out, personal info. */
@RunWith(RobolectricTestRunner.class)
public class MineActTest extends AppCase {

	private static final String PHONE = "13800000001";

	private TabActivity desktop;

	@Before
	public void setUp() throws Exception {
		// addAccount stores the getMd5_16 hash, so the tests must type the plain abc123.
		Store.Account account = backend.getStore().addAccount(PHONE, RegisterAct.getMd5_16("abc123"));
		account.balance = new BigDecimal("120.50");
		// The Mine tab shows the balance minus the frozen part, 120.50 − 20 = 100.50, with 20.00
		// in the red-money field.
		account.frozenBal = new BigDecimal("20");
		desktop = desktop();
	}

	/** The content of the desktop's tab, as the host starts it when the user taps the tab. */
	private ActivityController<? extends Activity> tab(int index) throws Exception {
		Intent content = Phone.content(Phone.tabs(desktop).get(index));
		// The class named by the tab's content intent is loaded and built with that same intent,
		// and setup brings it to the resumed, visible state.
		return Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup();
	}

	/** Types into a login form (the screen's own or the one a tab embeds) and taps "登录"; returns the toast shown. */
	private static String logIn(Activity screen, String password) throws Exception {
		// A tab screen that is an ActivityGroup holds its form in its current child activity, so
		// the typing must go there.
		if (screen instanceof ActivityGroup) {
			screen = ((ActivityGroup) screen).getLocalActivityManager().getCurrentActivity();
		}
		return typeLogIn(screen, PHONE, password);
	}

	@Test
	public void loggingInOnTheOrdersTabFillsItAndTheMineTab() throws Exception {
		// addOrder returns the new order, so its amount can be set to 35, which the Orders tab
		// must show as 35.00元 after login.
		backend.getStore().addOrder(PHONE, "02").orderAmt = new BigDecimal("35");
		Activity orders = tab(2).get();
		Activity mine = tab(3).get();
		assertTrue(shows(orders, "登录"));

		// The login is made on the Orders tab only, yet the Mine tab, built before it, must fill
		// in too.
		assertEquals("登录成功", logIn(orders, "abc123"));

		// The phone is masked except for its first three and last three digits.
		assertTrue(Phone.waitFor(() -> "138*****001".equals(text(mine, R.id.txtTellPhone))));
		assertEquals("￥100.50", text(mine, R.id.txtMyBalance));
		assertEquals("￥20.00", text(mine, R.id.txtMyRedMoney));
		assertTrue(shows(orders, "35.00元"));
	}

	@Test
	public void anAccountWithAnAvatarShowsItOnTheMineTab() throws Exception {
		BufferedImage picture = new BufferedImage(48, 40, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		// A 48 by 40 PNG is stored as an upload and set as the account's avatarId. Its width of 48
		// then identifies the decoded picture on the tab.
		backend.getStore().account(PHONE).avatarId = backend.getStore().addUpload(png.toByteArray());
		Activity mine = tab(3).get();

		logIn(mine, "abc123");

		ImageView avatar = (ImageView) mine.findViewById(R.id.imgMineIcon);
		assertTrue(Phone.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
		assertEquals(48, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void loggingOutOnTheMineTabSignsOutAndShowsTheLoginFormAgain() throws Exception {
		// Kept as a controller, so the test can pause and resume the Mine tab like a user
		// returning to it.
		ActivityController<? extends Activity> mine = tab(3);
		Activity home = tab(0).get();
		home.findViewById(R.id.imgTitleMine).performClick();
		// For a logged-out user, the home tab's mine icon opens a login screen, and next returns
		// it.
		Activity login = next(home);
		XXApplication app = (XXApplication) home.getApplication();
		for (int round = 1; round <= 2; round++) {
			// first on the login screen the home tab opens, then on the form the Mine tab shows again
			assertEquals("登录成功", logIn(round == 1 ? login : mine.get(), "abc123"));
			assertTrue(Phone.waitFor(() -> app.getAccountWalletListVO() != null));
			// The part of the refresh token before "&&" is used as the session key. It is kept to
			// check that logout closes that session.
			String token = app.getAccessTokenResultInfo().getRefreshToken().split("&&")[0];
			mine.pause().resume();// the user comes back to the tab
			List<String> shown = shows(mine.get());
			assertTrue(shown.contains("138*****001") && !shown.contains("免费注册"));
			assertTrue(backend.getStore().session(token) != null);

			mine.get().findViewById(R.id.LinLoginOut).performClick();
			// Confirms the logout dialog with its positive button.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The server session must close. After that, the app's user info is null and the saved
			// tempToken is empty.
			assertTrue(Phone.waitFor(() -> backend.getStore().session(token) == null));
			assertNull(app.getUserResultInfo());
			assertEquals("", SharedPreferencesUtils.getInstent(app).getStringSP("tempToken"));
			mine.pause().resume();
			assertTrue(shows(mine.get()).contains("免费注册"));
		}
	}

	@Test
	public void personalInfoShowsTheAccountAndUploadsTheAvatarChosenFromTheAlbum() throws Exception {
		backend.getStore().account(PHONE).balance = new BigDecimal("66");
		Activity home = tab(0).get();
		// Logs in through the home tab's mine icon, the way TabDesktopActTest does.
		TabDesktopActTest.logIn(home, PHONE, "abc123");
		home.findViewById(R.id.linMine).performClick();// the drawer's header
		Activity person = next(home);
		assertTrue(shows(person).containsAll(Arrays.asList("138*****001", "66.00")));

		person.findViewById(R.id.person_msg_head_lilayout).performClick();
		// The album entry of the photo-source pop-up must start an ACTION_PICK.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pupwindow_photos_txt).performClick();
		Intent pick = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File picture = new File(person.getCacheDir(), "album.png");
		ImageIO.write(new BufferedImage(160, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Returns a 160 by 200 file as the picked album picture.
		shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// the crop app: a square of the picked picture, at the size asked for, written where asked
		Intent crop = shadowOf(person).getNextStartedActivity();
		// The crop intent's outputX and outputY give the size asked for; the avatar is later
		// expected to be 120 wide.
		BufferedImage square = new BufferedImage(crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), BufferedImage.TYPE_INT_RGB);
		// getSubimage(0, 20, 160, 160) cuts the centred square from the 160 by 200 picture, since
		// (200 − 160) / 2 = 20, and drawImage scales it to 120 by 120.
		square.createGraphics().drawImage(ImageIO.read(new File(crop.getData().getPath())).getSubimage(0, 20, 160, 160), 0, 0, 120, 120, null);
		// The cropped picture must be written where MediaStore.EXTRA_OUTPUT points, and that
		// folder may not exist yet.
		File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		cropped.getParentFile().mkdirs();
		ImageIO.write(square, "png", cropped);
		shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent());

		ImageView avatar = (ImageView) person.findViewById(R.id.person_msg_head_imgv);
		assertTrue(Phone.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable));
		assertEquals(120, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		// The bytes uploaded for the account's new avatarId must equal the cropped file byte for
		// byte.
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), backend.getStore().upload(backend.getStore().account(PHONE).avatarId));
	}
}
