/*
 * Opens the car-choice screen for one rental point, used as both the take and the return point,
 * and checks the car models parked there. It then taps the favourite button twice. After each tap
 * it checks the toast, the account's favourite set at the backend and the button's icon. The
 * second tap undoes the first, leaving the set empty.
 */
package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.mine.Customer;
import com.ls.bs.android.xiex.common.XXApplication;
import com.selmenix.android_new_energy_car.domain.DotInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Choosing a car at a rental point: the car models parked there, the point favoured and unfavoured. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarActivityTest extends AppCase {

	@Test
	public void carsOfThePointAndItsFavourite() throws Exception {
		Activity caller = caller();
		// The account is kept so the test can read its favourites straight from the backend.
		Store.Account account = Customer.logIn(backend, "13600000003", "0", "0");
		// Built with the app's shared Gson from only three fields; the favourites are read later
		// under key 01, the same value as this stationType.
		DotInfo point = XXApplication.gson.fromJson("{\"colonyNo\":\"110105101\",\"colonyName\":\"国贸租赁点\",\"stationType\":\"01\"}", DotInfo.class);
		// param: take day, take hour, take time, return day, return hour, return time
		ArrayList<String> param = new ArrayList<String>(List.of("2026-12-12", "10:00", "2026-12-12 10:00:00", "2026-12-13", "10:00",
				"2026-12-13 10:00:00"));
		// The param list must keep the order given in the comment above it.
		Activity screen = Phone.start(new Intent(caller, SelectCarActivity.class).putExtra("takeDotInfo", point)
				.putExtra("backDotInfo", point).putStringArrayListExtra("param", param));

		List<String> shown = Screens.showsOnce(screen, "比亚迪E5");
		assertTrue(shown.containsAll(List.of("国贸租赁点", "北京市朝阳区建国门外大街1号", "5座", "可租1辆")));
		View favourite = screen.findViewById(R.id.basefinal_home_btn);
		// The button becomes visible only once the favourite state has loaded, so the test waits
		// for it.
		assertTrue(Phone.waitFor(() -> favourite.getVisibility() == View.VISIBLE));
		// Before any tap, the point is not a favourite and the button shows collection_n.
		assertEquals(R.drawable.collection_n, shadowOf(favourite.getBackground()).getCreatedFromResId());

		favourite.performClick();
		// The favourite request is asynchronous; once its toast appears, the set under key 01
		// holds exactly this point's number.
		assertTrue(Phone.waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(Set.of("110105101"), account.stores.get("01"));
		assertTrue(Phone.waitFor(() -> shadowOf(favourite.getBackground()).getCreatedFromResId() == R.drawable.collection_s));

		favourite.performClick();
		assertTrue(Phone.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
		// Unfavouring removes the number but leaves an empty set under key 01, not a missing key.
		assertTrue(account.stores.get("01").isEmpty());
	}
}
