package com.ls.bs.android_new_energy_car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.mine.Customer;
import com.ycf.blog_05_chinesechoosedemo.datedialog.DateTimePicker2;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** Relet: a day rental in use, the estimate for a later return time, the relet stored. */
@RunWith(RobolectricTestRunner.class)
public class ReletActivityTest extends AppCase {

	/** Picks the return time in the screen's time pop-up, as the user turns its wheels, and confirms it. */
	private static void pickReturnTime(Activity screen, Activity caller, int year, int month, int day) {
		screen.findViewById(R.id.rent_car_back_car_time_lilayout).performClick();
		View popup = shadowOf(caller.getApplication()).getLatestPopupWindow().getContentView();
		DateTimePicker2 picker = (DateTimePicker2) popup.findViewById(R.id.date);
		// The wheels run year, month, day, hour, minute; 10:00 keeps the hour of the original
		// return.
		int[] values = { year, month, day, 10, 0 };
		for (int i = 0; i < values.length; i++) {
			NumberPicker wheel = (NumberPicker) picker.getChildAt(i);
			int old = wheel.getValue();
			wheel.setValue(values[i]);
			// setValue does not fire the listener, so it is called by hand as a turned wheel
			// would.
			shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
		}
		popup.findViewById(R.id.qd).performClick();
	}

	@Test
	public void reletEstimatedAndStored() throws Exception {
		Activity caller = caller();
		Customer.logIn(backend, "13600000004", "0", "0");
		// a day rental of 京A10002 (240 元/天) at 国贸, taken and in use, as submitRentOrder, payment and unlocking leave it
		Store.Order order = backend.getStore().addOrder("13600000004", "01");
		order.licenseNo = "京A10002";
		order.payStatus = "02";
		order.orderAmt = new BigDecimal("1240");
		order.move("3", "用车中", "0");
		// Take and return are at the same point, one day apart. The prepay of 245.00 is 240 plus
		// the 5 fee for that day.
		for (String[] field : new String[][] { { "rentType", "02" }, { "days", "1" }, { "qcRtNo", "110105101" }, { "hcRtNo", "110105101" },
				{ "pttrcTime", "2030-01-01 10:00:00" }, { "prtrcTime", "2030-01-02 10:00:00" }, { "extras", "" }, { "prepay", "245.00" } }) {
			order.fields.put(field[0], field[1]);
		}

		Activity screen = Phone.start(new Intent(caller, ReletActivity.class).putExtra("appNo", order.appNo));
		List<String> shown = Screens.showsOnce(screen, "比亚迪E5");
		// Times are shown without their seconds.
		assertTrue(shown.containsAll(List.of("用车中", "租赁点：国贸租赁点", "2030-01-01 10:00", "2030-01-02 10:00", "245.00")));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.xz).getVisibility());

		screen.findViewById(R.id.xz).performClick();// no return time chosen yet
		assertEquals("请先选择续租时间", ShadowToast.getTextOfLatestToast());
		pickReturnTime(screen, caller, 2030, 1, 2);
		// A time equal to the original return is refused, so the new time must be strictly later.
		assertEquals("续租时间应大于原还车时间", ShadowToast.getTextOfLatestToast());
		pickReturnTime(screen, caller, 2030, 1, 3);
		// two days at 240 and the vehicle preparation fee of 5 a day
		shown = Screens.showsOnce(screen, "490.00");
		// The first prepay of 245.00 stays on screen next to the estimate.
		assertTrue(shown.containsAll(List.of("2030-01-03 10:00", "245.00")));

		screen.findViewById(R.id.xz).performClick();
		// The screen closes only once the relet is answered, so the test waits for it.
		assertTrue(Phone.waitFor(() -> screen.isFinishing()));
		assertEquals("续租成功", ShadowToast.getTextOfLatestToast());
		// The stored return time gets its seconds back, and the prepay becomes the estimate.
		assertEquals("2030-01-03 10:00:00", order.field("prtrcTime"));
		assertEquals("490.00", order.field("prepay"));
	}
}
