package com.ls.bs.android.xiex.ui.tab1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import host.AppCase;
import host.Phone;

/** City choice: the cities the backend sends, handed back to the caller (the home tab's choice: TabDesktopActTest). */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends AppCase {

	@Test
	public void chosenCityGoesBackToTheCallerWithResultCodeThree() throws Exception {
		// as DotListActivity starts it, for a result
		Activity screen = Phone.start(new Intent(caller(), SelectCityActivity.class));

		// the operator's cities, then a tap on 上海市
		final ListView list = (ListView) screen.findViewById(R.id.select_city_listv);
		// The expected names come from the backend's own city list.
		List<String> names = new ArrayList<String>();
		for (Store.Area area : backend.getStore().cities) {
			names.add(area.areaName);
		}
		assertTrue(Phone.waitFor(() -> list.getAdapter().getCount() == names.size()));
		// Gives the rows time to lay out before their text is read.
		Phone.pass(100);
		assertTrue(Phone.shows(list).containsAll(names));
		int position = Phone.shows(list).indexOf("上海市");
		list.performItemClick(list.getChildAt(position), position, position);

		assertTrue(screen.isFinishing());
		// Result code 3 is the code ChargingTest hands to DotListActivity as this screen's result.
		assertEquals(3, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("上海市", result.getStringExtra("city"));
		assertEquals("310100", result.getStringExtra("cityCode"));
	}
}
