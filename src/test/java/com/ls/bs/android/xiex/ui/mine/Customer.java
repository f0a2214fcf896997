package com.ls.bs.android.xiex.ui.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.ServiceConfig;

import java.math.BigDecimal;

import org.robolectric.Robolectric;

import backend.StandInBackend;
import backend.Store;
import host.Phone;

/** A customer of the stand-in backend who logs in through LoginAct, as a user does. */
class Customer {

	static final String PASSWORD = "abc123";

	/** Opens an account with the given balance and frozen amount, and logs in with it. */
	static Store.Account logIn(StandInBackend backend, String phone, String balance, String frozen) throws Exception {
		Store.Account account = backend.getStore().addAccount(phone, RegisterAct.getMd5_16(PASSWORD));
		account.balance = new BigDecimal(balance);
		account.frozenBal = new BigDecimal(frozen);
		Phone.useBackend(backend);
		Activity caller = Robolectric.setupActivity(Activity.class);
		ServiceConfig.getInstant().initData(caller);
		final Activity login = Phone.start(new Intent(caller, LoginAct.class));
		((EditText) login.findViewById(R.id.login_name_edit)).setText(phone);
		((EditText) login.findViewById(R.id.login_password_edit)).setText(PASSWORD);
		login.findViewById(R.id.login_login_btn).performClick();
		assertTrue(Phone.waitFor(() -> login.isFinishing()));
		return account;
	}

	/** Starts the activity the given one asked for. */
	static Activity next(Activity from) throws Exception {
		Intent intent = Phone.nextStarted(from);
		return Phone.start(intent);
	}

	/** Whether the screen shows the text (waiting for it). */
	static boolean shows(final Activity screen, final String text) throws InterruptedException {
		return Phone.waitFor(() -> Phone.shows(screen.getWindow().getDecorView()).contains(text));
	}
}
