package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.tab1.SelectCityActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppCase;
import host.Phone;

/** Reservation charging: join a cluster, the clusters of the city by county, another city. */
@RunWith(RobolectricTestRunner.class)
public class ReservationChargeActivityTest extends AppCase {

	@Test
	public void clustersOfTheCityByCountyThenOfAnotherCity() throws Exception {
		Activity caller = caller();
		XXApplication app = (XXApplication) caller.getApplication();
		// The screen starts on the application's current city and code.
		app.setCity("北京市");
		app.setCityCode("110100");
		XXApplication.activities.clear(); // a static list: screens of earlier tests are still in it
		Activity menu = Phone.start(new Intent(caller, ReservationChargeActivity.class));
		// This button opens the cluster list; next(menu) takes the screen it started.
		menu.findViewById(R.id.jrjq).performClick();
		Activity screen = next(menu);

		// first county tab: its cluster only
		List<String> shown = Screens.showsOnce(screen, "三里屯充电集群");
		// The city name and both county tabs are shown along with the first county's cluster.
		assertTrue(shown.containsAll(List.of("北京市", "朝阳区", "海淀区")));
		assertFalse(shown.contains("中关村充电集群"));
		ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.dots_county_name_lilayout);
		tabs.getChildAt(1).performClick();
		shown = Screens.showsOnce(screen, "中关村充电集群");
		assertFalse(shown.contains("三里屯充电集群"));

		screen.findViewById(R.id.select_city).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		// Request code 3 and the city and cityCode extras come back as the city picker returns
		// them; the list reloads for that city.
		shadowOf(screen).receiveResult(pick, 3, new Intent().putExtra("city", "上海市").putExtra("cityCode", "310100"));
		shown = Screens.showsOnce(screen, "人民广场充电集群");
		assertTrue(shown.containsAll(List.of("上海市", "黄浦区")));

		// the map button closes the screens above the first, whatever their kind (TabSelectCarAct registers itself too)
		XXApplication.activities.add(1, caller);
		screen.findViewById(R.id.basefinal_home_btn).performClick();
		// Everything above the first entry of the list finishes, and the menu, as that first
		// entry, stays open.
		assertTrue(screen.isFinishing());
		assertTrue(caller.isFinishing());
		assertFalse(menu.isFinishing());
	}
}
