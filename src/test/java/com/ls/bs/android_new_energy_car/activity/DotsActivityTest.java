/*
 * Drives the rental-point list for city code 110100 through its county tabs and a name search,
 * then opens the detail screen for the point the list hands back. Each step feeds the next: the
 * DotInfo in the finished list's result intent supplies the point number that the detail screen is
 * started with.
 */
package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ls.bs.android.xiex.R;
import com.selmenix.android_new_energy_car.domain.DotInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppCase;
import host.Phone;

/** Rental points of a city by county, search by name, and the detail of the point chosen. */
@RunWith(RobolectricTestRunner.class)
public class DotsActivityTest extends AppCase {

	@Test
	public void pointsByCountyAndByNameThenTheChosenPointsDetail() throws Exception {
		Activity caller = caller();
		Activity screen = Phone.start(new Intent(caller, DotsActivity.class).putExtra("cityCode", "110100"));

		// The first county tab is shown at start, so only its points are listed; 国贸租赁点 appears
		// only after the second tab is tapped.
		List<String> shown = Screens.showsOnce(screen, "王府井租赁点");
		assertTrue(shown.containsAll(List.of("东城区", "朝阳区")));
		assertFalse(shown.contains("国贸租赁点"));
		((ViewGroup) screen.findViewById(R.id.dots_county_name_lilayout)).getChildAt(1).performClick();
		// Tapping the second child of the county row reloads the list with that county's points.
		shown = Screens.showsOnce(screen, "国贸租赁点");
		assertTrue(shown.contains("望京租赁点"));

		EditText search = (EditText) screen.findViewById(R.id.search_edit);
		search.setText("国贸");
		// Only the search editor action starts the search; setting the text alone leaves the list
		// as it was.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView list = (ListView) screen.findViewById(R.id.dots_msg_listv);
		// The filtered list arrives asynchronously, so the test waits until exactly one row
		// matches 国贸.
		assertTrue(Phone.waitFor(() -> list.getCount() == 1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping a row finishes the screen and hands the chosen point back as a result.
		assertTrue(screen.isFinishing());
		DotInfo dot = (DotInfo) shadowOf(screen).getResultIntent().getSerializableExtra("DotInfo");
		assertEquals("国贸租赁点", dot.getColonyName());

		// The detail screen is started with the point's number, not its name.
		Activity detail = Phone.start(new Intent(caller, DotDetailActivity.class).putExtra("colonyNo", dot.getColonyNo()));
		shown = Screens.showsOnce(detail, "国贸租赁点");
		assertTrue(shown.containsAll(List.of("北京市朝阳区建国门外大街1号", "2", "车很干净，取车方便", "停车位有点难找")));
		// The rating is a float, so it is compared within a small tolerance.
		assertEquals(4.0f, ((RatingBar) detail.findViewById(R.id.dot_detail_ratingbar)).getRating(), 0.01f);
	}
}
