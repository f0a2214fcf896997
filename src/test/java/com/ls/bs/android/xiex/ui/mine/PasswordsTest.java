package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.XXApplication;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppCase;
import host.Phone;

/** The login password (recover, change) and the pay password (set, reset). */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest extends AppCase {

	private static final String PHONE = "13900000001";

	private Activity caller;
	private XXApplication app;

	@Before
	public void setUp() throws Exception {
		backend.getStore().addAccount(PHONE, RegisterAct.getMd5_16("abc123"));
		caller = caller();
		app = (XXApplication) caller.getApplication();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** The login screen, opened as the home tab opens it. */
	private Activity loginScreen() throws Exception {
		Navigation.gotoLoginAct(caller);
		return next(caller);
	}

	/** Logs in on the login screen; returns the toast it shows, once the login is through or refused. */
	private String logIn(String password) throws Exception {
		Activity login = loginScreen();
		String toast = typeLogIn(login, PHONE, password);
		assertTrue(!"登录成功".equals(toast) || Phone.waitFor(() -> login.isFinishing()));
		return toast;
	}

	/** Opens the settings screen as the Mine tab does and taps the given row; returns the screen it opens. */
	private Activity setting(int row) throws Exception {
		Navigation.gotoSettingActivity(caller);
		Activity settings = next(caller);
		settings.findViewById(row).performClick();
		return next(settings);
	}

	/** The message of the prompt a screen shows. */
	private static String prompt() throws Exception {
		assertTrue(Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dismiss();
		return shows(dialog).get(1);
	}

	/** "忘记密码" on the login screen: asks for an SMS code, types the given one (null: the one sent) and taps "下一步". */
	private Activity recover(String code) throws Exception {
		Activity login = loginScreen();
		login.findViewById(R.id.login_forget_password_txt).performClick();
		Activity phone = next(login);
		type(phone, R.id.psw_phone_phone_edit, PHONE);
		phone.findViewById(R.id.psw_identify_code_identify_code_txt).performClick();
		assertTrue(Phone.waitFor(() -> backend.getStore().smsCode(PHONE) != null));
		type(phone, R.id.psw_identify_code_identify_code_edit, code == null ? backend.getStore().smsCode(PHONE) : code);
		Thread.sleep(600);// the screen ignores taps closer than 500 ms
		phone.findViewById(R.id.psw_phone_next_step_btn).performClick();
		return phone;
	}

	/** Changes the login password on the screen the settings open. */
	private Activity changePassword(String old, String password) throws Exception {
		Activity modify = setting(R.id.setting_psw_modify_lilayout);
		type(modify, R.id.psw_modify_old_psw_edit, old);
		type(modify, R.id.psw_modify_new_psw_edit, password);
		type(modify, R.id.psw_modify_confirm_psw_edit, password);
		modify.findViewById(R.id.psw_modify_submit_btn).performClick();
		return modify;
	}

	/** Sets (no old one given) or resets the pay password on the screen the settings open, with the given SMS code (null: asks for one and types it). */
	private Activity payPassword(String old, String password, String code) throws Exception {
		Activity pay = setting(R.id.reset_pay_psw_modify_lilayout);
		assertEquals(old == null ? "01" : "02", pay.getIntent().getStringExtra("ext_id"));
		if (old != null) {
			type(pay, R.id.psw_submit_old_psw, old);
		}
		type(pay, R.id.psw_phone_phone_edit, PHONE);
		if (code == null) {
			ShadowToast.reset();
			pay.findViewById(R.id.psw_identify_code_identify_code_txt).performClick();
			assertTrue(Phone.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
		}
		type(pay, R.id.psw_identify_code_identify_code_edit, code == null ? backend.getStore().smsCode(PHONE) : code);
		type(pay, R.id.psw_submit_psw_edit, password);
		type(pay, R.id.psw_submit_sure_psw_edit, password);
		pay.findViewById(R.id.psw_phone_next_step_btn).performClick();
		return pay;
	}

	@Test
	public void recoveredPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		Activity phone = recover(null);
		Activity submit = next(phone);
		type(submit, R.id.psw_submit_psw_edit, "new456");
		type(submit, R.id.psw_submit_sure_psw_edit, "new456");
		submit.findViewById(R.id.psw_submit_sure_btn).performClick();
		assertTrue(Phone.waitFor(() -> submit.isFinishing()));

		assertEquals("密码错误", logIn("abc123"));
		assertEquals("登录成功", logIn("new456"));
	}

	@Test
	public void changedPasswordLogsIn() throws Exception {
		logIn("abc123");

		Activity modify = changePassword("abc123", "new789");
		assertTrue(Phone.waitFor(() -> modify.isFinishing()));

		assertEquals("登录成功", logIn("new789"));
	}

	@Test
	public void payPasswordSetThenResetIsReportedSet() throws Exception {
		logIn("abc123");
		assertTrue(!app.isSetPWD());

		Activity set = payPassword(null, "123456", null);
		assertTrue(Phone.waitFor(() -> set.isFinishing()));
		assertTrue(app.isSetPWD());
		Activity reset = payPassword("123456", "654321", null);
		assertTrue(Phone.waitFor(() -> reset.isFinishing()));

		assertEquals(RegisterAct.getMd5_16("654321"), backend.getStore().account(PHONE).payPassword);
	}

	@Test
	public void wrongPasswordsAndCodesAreRefusedWithTheBackendsMessage() throws Exception {
		assertEquals("密码错误", logIn("wrong1"));

		Activity phone = recover("000000x");
		assertEquals("验证码错误", prompt());
		assertNull(shadowOf(phone).getNextStartedActivity());

		logIn("abc123");
		changePassword("wrong1", "new789");
		assertEquals("原密码错误", prompt());
		assertEquals(RegisterAct.getMd5_16("abc123"), backend.getStore().account(PHONE).password);

		payPassword(null, "123456", "");
		assertEquals("验证码不能为空！", prompt());
		payPassword(null, "123456", "000000x");
		assertEquals("验证码错误", prompt());
		assertNull(backend.getStore().account(PHONE).payPassword);
		Activity set = payPassword(null, "123456", null);
		assertTrue(Phone.waitFor(() -> set.isFinishing()));
		payPassword("111111", "654321", null);
		assertEquals("原支付密码错误", prompt());
		assertEquals(RegisterAct.getMd5_16("123456"), backend.getStore().account(PHONE).payPassword);
	}
}
