package com.ls.bs.android.xiex.ui.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ls.bs.android.xiex.R;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Rentable cars: the time- and day-rental tabs, the next page, the map. */
@RunWith(RobolectricTestRunner.class)
public class TabSelectCarActTest extends AppCase {

	@Test
	public void theTabsListTheFreeCarsNearTheFixPageByPageAndTheMapOffersThemForRent() throws Exception {
		for (int i = 0; i < 10; i++) {// ten more time-rental cars at 国贸: eleven in all, one page of ten and a next one
			Store.Car car = new Store.Car("京B2000" + i);
			car.rentTypes = "01";
			car.qcRtNo = "110105101";
			// These cost 20 an hour, while the first row stays 京A10001 at 30.
			car.hourPrice = new BigDecimal("20");
			backend.getStore().cars.add(car);
		}
		Activity caller = Renter.login(backend, "03", "0");
		final TabSelectCarAct screen = (TabSelectCarAct) Phone.start(new Intent(caller, TabSelectCarAct.class));
		final ListView times = Renter.cars(screen, 0);
		// The first page holds ten of the eleven cars.
		assertTrue(Phone.waitFor(() -> times.getAdapter().getCount() == 10));
		assertEquals("京A10001", ((com.ls.bs.android.xiex.vo.RentalCarInfoVO) times.getItemAtPosition(0)).getLicenseNo());
		assertTrue(Phone.shows(times.getChildAt(0)).contains("30.00元/小时"));
		// scrolled to the end of the list: the next page
		times.setSelection(9);
		// Going idle at the last row asks for the next page: the eleventh car.
		Phone.pass(100);
		((PullToRefreshListView) times.getParent()).onScrollStateChanged(times, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(Phone.waitFor(() -> times.getAdapter().getCount() == 11));

		screen.getmViewPager().setCurrentItem(1);
		final ListView days = Renter.cars(screen, 1);
		// The day tab's adapter is null until that tab has loaded. It lists two day-rental cars.
		assertTrue(Phone.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2));
		assertTrue(Phone.shows(days.getChildAt(0)).contains("180.00元/天"));
		// scrolled past the day list's end, then a new car at 国贸 and back from the other tab: the list from its first page again
		days.setSelection(1);
		Phone.pass(100);
		((PullToRefreshListView) days.getParent()).onScrollStateChanged(days, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Store.Car car = new Store.Car("京B30000");
		car.rentTypes = "02";
		car.qcRtNo = "110105101";
		backend.getStore().cars.add(car);
		// Leaving the tab and coming back reloads from page one, which brings in the car added
		// after the last load.
		screen.getmViewPager().setCurrentItem(0);
		screen.getmViewPager().setCurrentItem(1);
		assertTrue(Phone.waitFor(() -> days.getAdapter().getCount() == 3));

		// the title bar's map: the day-rental cars as markers; a marker's pop-up rents the car
		screen.findViewById(R.id.linMapView).performClick();
		final SelectCarMapAct map = (SelectCarMapAct) next(screen);
		final BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// Three markers: the day-rental cars, including the one just added.
		assertTrue(Phone.waitFor(() -> baiduMap.getOverlays().size() == 3));
		Marker marker = (Marker) baiduMap.getOverlays().get(0);
		baiduMap.getOnMarkerClickListener().onMarkerClick(marker);
		View popup = baiduMap.getInfoWindow().getView();
		// The pop-up shows the tag the marker carries in its extra info.
		assertTrue(Phone.shows(popup).contains(marker.getExtraInfo().getString("tag")));
		assertEquals(1f, popup.getAlpha(), 0f);// seen, not transparent
		popup.findViewById(R.id.dot_marker_go_lilayout).performClick();
		// Navigation opens a dialog. The rent item starts the day-rental order screen.
		assertTrue(ShadowDialog.getLatestDialog() != null);
		popup.findViewById(R.id.dot_marker_rent_lilayout).performClick();
		Intent rent = Phone.nextStarted(map);
		assertEquals(DayOrderInfoAct.class.getName(), rent.getComponent().getClassName());
	}
}
