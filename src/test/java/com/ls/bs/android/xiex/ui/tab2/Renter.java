package com.ls.bs.android.xiex.ui.tab2;

import android.app.Activity;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;

import java.util.ArrayList;

import backend.RentApp;
import backend.StandInBackend;
import backend.Store;
import host.AppCase;
import host.Phone;

/** The customer of the rental tests: the phone at 王府井 with the launcher's system codes, logged in or not. */
public class Renter {

	/**
	 * The rental tests' account; ChargingTest logs in with a different number.
	 */
	public static final String PHONE = "13600000002";

	/** The phone with its fix and the system codes the launcher loads; nobody logged in. Returns an activity to start from. */
	public static Activity phone(StandInBackend backend) {
		Phone.locate(39.9150, 116.4040, "北京市", "北京市东城区天安门");
		Activity caller = AppCase.caller();
		XXApplication app = (XXApplication) caller.getApplication();
		// The backend's system codes go into the app as the launcher would load them.
		app.getSysCodes().putAll(backend.getStore().paraCodes);
		app.setCity("北京市");
		// XXApplication.location is set by hand to the same point as the phone's fix, without
		// waiting for a location callback.
		XXApplication.location = new com.baidu.location.BDLocation();
		XXApplication.location.setLatitude(39.9150);
		XXApplication.location.setLongitude(116.4040);
		return caller;
	}

	/** The customer, with the given certification state (03 certified) and balance, logged in on the phone. */
	public static Activity login(StandInBackend backend, String certState, String balance) {
		Activity caller = phone(backend);
		Store.Account account = AppCase.logIn(backend, caller, PHONE);
		// Set on the backend account after logIn, so later replies carry this state and balance.
		account.certState = certState;
		account.balance = new java.math.BigDecimal(balance);
		XXApplication app = (XXApplication) caller.getApplication();
		// The app's cached user info holds one account parameter, 01, whose value is the
		// certification state. NowRenlCarActTest changes that value to certify on screen.
		UserResultAccListVO cert = new UserResultAccListVO();
		cert.setExtraAccParam("01");
		cert.setExtraAccParamValue(certState);
		UserResultInfo user = new UserResultInfo();
		user.setArrAccListVO(new ArrayList<UserResultAccListVO>(java.util.Arrays.asList(cert)));
		app.setUserResultInfo(user);
		return caller;
	}

	/** The car list of TabSelectCarAct's tab (0 time rental, 1 day rental). */
	public static ListView cars(TabSelectCarAct screen, int tab) {
		// Lets the pager lay out its pages before the tab's list is looked up.
		Phone.pass(100);
		return ((PullToRefreshListView) screen.getmViewPager().getChildAt(tab).findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** A time-rental ("01") order of the car, paid as the payment screens mark it. */
	public static Store.Order paidOrder(StandInBackend backend, String licenseNo) {
		Store store = backend.getStore();
		// Booked without extras, marked paid, then moved to 2 待取车.
		Store.Order order = RentApp.book(store, store.account(PHONE), licenseNo, "01", "", new ArrayList<String>());
		order.payStatus = "02";
		order.move("2", "待取车", "0");
		return order;
	}
}
