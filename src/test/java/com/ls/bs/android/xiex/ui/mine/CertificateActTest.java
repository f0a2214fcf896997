/*
 * Drives the certification screen for a logged-in user whose name and ID number come only from a
 * saved draft. It then checks the backend account, the cleared draft and the app's cached login
 * result. AppCase supplies the backend, the caller activity, logIn and next.
 */
package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Identity certification of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class CertificateActTest extends AppCase {

	@Test
	public void sentNameAndIdNumberCertifyTheAccountAndClearTheDraft() throws Exception {
		Activity caller = caller();
		XXApplication app = (XXApplication) caller.getApplication();
		logIn(backend, caller, "13600000001");
		// a draft left by the photo step and an earlier visit: the screen fills its fields from it
		SharedPreferencesUtils sp = SharedPreferencesUtils.getInstent(caller);
		// Nothing is typed on the screen, so the submitted name and number can only come from
		// these stored values.
		sp.setSP("nowHasTakePhoto", "1");
		sp.setSP("certificateName", "张三");
		sp.setSP("certificateCode", "11010519491231002X");

		Navigation.gotoCertificateAct(caller);
		final Activity screen = next(caller);
		screen.findViewById(R.id.certificate_submit_btn).performClick();
		assertTrue(Phone.waitFor(() -> screen.isFinishing()));

		Store.Account account = backend.getStore().account("13600000001");
		assertEquals("张三", account.custName);
		assertEquals("11010519491231002X", account.certNo);
		// Each draft key reads back as an empty string once a successful submit has cleared it.
		assertEquals("", sp.getStringSP("nowHasTakePhoto"));
		assertEquals("", sp.getStringSP("certificateName"));
		assertEquals("", sp.getStringSP("certificateCode"));
		assertEquals("03", app.getUserResultInfo().getArrAccListVO().get(0).getExtraAccParamValue());
	}
}
