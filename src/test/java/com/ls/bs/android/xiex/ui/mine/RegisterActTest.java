/*
 * Runs the registration screen against the backend's SMS codes. It then starts the RegisterOKAct
 * intent this produced, to check the automatic login and the step on to certification. The
 * register helper asks for a code, waits until the store has one, and submits it or a given wrong
 * code. A wrong code must leave no account and start no screen.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.XXApplication;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.AppCase;
import host.Phone;

/** Registration: phone → SMS code → verify → register → RegisterOKAct (auto-login) → certification. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActTest extends AppCase {

	private Activity caller;
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		caller = caller();
		// as LoginAct starts it, for a result
		screen = Phone.start(new Intent(caller, RegisterAct.class));
	}

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Asks for an SMS code for the phone, fills the form with the given code and submits it. */
	private void register(String phone, String code, String password) throws Exception {
		type(R.id.register_phone_edit, phone);
		// The store holds a code only once this request reaches the backend, which is what the
		// wait below relies on.
		screen.findViewById(R.id.hqyzm).performClick();
		assertTrue(Phone.waitFor(() -> backend.getStore().smsCode(phone) != null));
		// Null means the code the store sent; any other value is typed as is.
		type(R.id.register_secure_code_edit, code == null ? backend.getStore().smsCode(phone) : code);
		type(R.id.register_psw_edit, password);
		type(R.id.register_sure_psw_edit, password);
		Thread.sleep(600);// the screen ignores taps closer than 500 ms
		screen.findViewById(R.id.register_submit_btn).performClick();
	}

	@Test
	public void registeredUserIsLoggedInByRegisterOKAndGoesOnToCertify() throws Exception {
		register("13700000001", null, "abc123");

		Intent ok = Phone.nextStarted(screen);
		assertEquals(RegisterOKAct.class.getName(), ok.getComponent().getClassName());
		// The password travels as the value getMd5_16 returns, 16 characters long, not as plain
		// text.
		String md5 = RegisterAct.getMd5_16("abc123");
		assertEquals(16, md5.length());
		assertEquals("13700000001", ok.getStringExtra("ext_title"));
		assertEquals(md5, ok.getStringExtra("ext_id"));
		// RESULT_OK is set on the registration screen for the caller that starts it for a result.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// RegisterOKAct logs the new account in and loads its info and wallet
		backend.getStore().account("13700000001").balance = new BigDecimal("8.5");
		Activity registered = Phone.start(ok);
		XXApplication app = (XXApplication) registered.getApplication();
		assertTrue(Phone.waitFor(() -> app.getAccountWalletListVO() != null));
		assertEquals("13700000001", app.getAcctInfoListVO().getList().get(0).getInfoValue());
		registered.findViewById(R.id.btnUploadCat).performClick();
		assertEquals(CertificateAct.class.getName(), Phone.nextStarted(registered).getComponent().getClassName());

		Navigation.gotoPersonMsgActivity(caller);
		Activity person = next(caller);
		// The phone is shown masked, keeping the first three and last three digits.
		assertTrue(shows(person).containsAll(Arrays.asList("137*****001", "8.50")));
	}

	@Test
	public void wrongSmsCodeDoesNotRegister() throws Exception {
		register("13700000002", "000000x", "abc123");

		assertTrue(Phone.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog));
		assertTrue(shows(ShadowDialog.getLatestDialog()).contains("验证码错误"));
		// account returns null for a phone the store never registered.
		assertNull(backend.getStore().account("13700000002"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
