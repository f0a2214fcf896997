package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.selmenix.android_new_energy_car.service.PublicService;

import java.util.List;

import backend.StandInBackend;
import backend.Store;
import host.AppCase;
import host.Phone;

/** What the tests of this package share: a logged-in user, the texts a screen shows. */
final class Screens {

	/**
	 * Logs the phone's account in (made if it is not there yet) as the login screen does: session, user, then account info
	 * and wallet from the backend.
	 */
	static Store.Account logIn(Activity caller, StandInBackend backend, String phone) throws InterruptedException {
		Store.Account account = AppCase.logIn(backend, caller, phone);
		XXApplication app = (XXApplication) caller.getApplication();
		int[] answered = { 0 };
		Handler handler = new Handler(Looper.getMainLooper(), msg -> {
			if (msg.what == 1000) {
				app.setAcctInfoListVO((AcctInfoListVO) msg.obj);
				answered[0]++;
			} else if (msg.what == 1003) {
				app.setAccountWalletListVO((AccountWalletListVO) msg.obj);
				answered[0]++;
			}
			return true;
		});
		PublicService.queryUserInfo(caller, handler, phone);
		PublicService.queryWallet(caller, handler, phone);
		assertTrue(Phone.waitFor(() -> answered[0] == 2));
		return account;
	}

	/** The texts the screen shows, once it shows the given one. */
	static List<String> showsOnce(Activity screen, String text) throws InterruptedException {
		assertTrue(text, AppCase.shows(screen, text));
		return AppCase.shows(screen);
	}
}
