package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.mine.Customer;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** My private cars: a plate added, modified and deleted at the backend; a plate of the wrong length refused. */
@RunWith(RobolectricTestRunner.class)
public class MyCarActivityTest extends AppCase {

	@Test
	public void plateAddedModifiedAndDeleted() throws Exception {
		Activity caller = caller();
		Store.Account account = Customer.logIn(backend, "13600000006", "0", "0");
		MyCarActivity screen = (MyCarActivity) Phone.start(new Intent(caller, MyCarActivity.class));
		// The title bar's right button opens the add-car pop-up.
		screen.findViewById(R.id.basefinal_home_btn).performClick();
		View popup = shadowOf(caller.getApplication()).getLatestPopupWindow().getContentView();
		EditText plate = (EditText) popup.findViewById(R.id.pupwindow_car_car_no_edit);

		// Six characters are refused with a toast; the seven of 京a12345 are accepted.
		plate.setText("京a1234");
		popup.findViewById(R.id.pupwindow_car_add_btn).performClick();
		assertEquals("车牌位数不正确", ShadowToast.getTextOfLatestToast());
		plate.setText("京a12345");
		popup.findViewById(R.id.pupwindow_car_add_btn).performClick();
		Map<String, String> cars = account.cars;
		// The plate is stored upper-cased, so 京a12345 becomes 京A12345.
		assertTrue(Phone.waitFor(() -> cars.containsValue("京A12345")));
		// The account holds only this car, so the first key is its id.
		String id = cars.keySet().iterator().next();

		// the list is never filled (freshUI is empty): modify and delete as a tapped and a long-pressed row call them
		screen.submit("2", "京b54321", id);
		// Action "2" replaces the plate under the same id, upper-cased as well.
		assertTrue(Phone.waitFor(() -> List.of("京B54321").equals(List.copyOf(cars.values()))));
		// Action "0" deletes the car with that id.
		screen.submit("0", "京B54321", id);
		assertTrue(Phone.waitFor(() -> cars.isEmpty()));
	}
}
