package com.ls.bs.android.xiex.ui.mine;

import android.content.Intent;

import java.math.BigDecimal;

import backend.StandInBackend;
import backend.Store;
import host.AppCase;
import host.Phone;

/** A customer of the stand-in backend who logs in through LoginAct, as a user does. */
public class Customer {

	static final String PASSWORD = "abc123";

	/** Opens an account with the given balance and frozen amount, and logs in with it. */
	public static Store.Account logIn(StandInBackend backend, String phone, String balance, String frozen) throws Exception {
		// The backend holds the digest from RegisterAct.getMd5_16, while signIn types the plain
		// password on LoginAct.
		Store.Account account = backend.getStore().addAccount(phone, RegisterAct.getMd5_16(PASSWORD));
		account.balance = new BigDecimal(balance);
		account.frozenBal = new BigDecimal(frozen);
		AppCase.signIn(Phone.start(new Intent(AppCase.caller(), LoginAct.class)), phone, PASSWORD);
		return account;
	}
}
