package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ls.bs.android.xiex.app.ServiceConfig;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.service.PublicService;

import java.util.List;

import org.robolectric.Robolectric;

import backend.StandInBackend;
import backend.Store;
import host.Phone;

/** What the tests of this package share: a caller screen, a logged-in user, the texts a screen shows. */
final class Screens {

	/** A plain screen of the app's, pointed at the backend, to start the screens from. */
	static Activity caller(StandInBackend backend) {
		Phone.useBackend(backend);
		Activity caller = Robolectric.setupActivity(Activity.class);
		ServiceConfig.getInstant().initData(caller);
		return caller;
	}

	/**
	 * Logs the phone's account in (made if it is not there yet) as the login screen does: session, user, then account info
	 * and wallet from the backend.
	 */
	static Store.Account logIn(Activity caller, StandInBackend backend, String phone) throws InterruptedException {
		Store.Account account = backend.getStore().account(phone);
		if (account == null) {
			account = backend.getStore().addAccount(phone, "0123456789abcdef");
		}
		Store.Session session = backend.getStore().openSession(phone);
		XXApplication app = (XXApplication) caller.getApplication();
		app.setAccessTokenResultInfo(new AccessTokenResultInfo(session.accessToken, session.refreshToken));
		app.setPhoneNumber(phone);
		app.setUserResultInfo(new UserResultInfo());
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == 1000) {
				app.setAcctInfoListVO((AcctInfoListVO) msg.obj);
			} else if (msg.what == 1003) {
				app.setAccountWalletListVO((AccountWalletListVO) msg.obj);
			}
			return true;
		});
		PublicService.queryUserInfo(caller, handler, phone);
		PublicService.queryWallet(caller, handler, phone);
		assertTrue(Phone.waitFor(() -> app.getAcctInfoListVO() != null && app.getAccountWalletListVO() != null));
		return account;
	}

	/** The texts the screen shows, once it shows the given one. */
	static List<String> showsOnce(Activity screen, String text) throws InterruptedException {
		assertTrue(text, Phone.waitFor(() -> Phone.shows(screen.getWindow().getDecorView()).contains(text)));
		return Phone.shows(screen.getWindow().getDecorView());
	}
}
