/*
 * Starts a set of screens directly, with the phone set up but nobody logged in, and checks what
 * each one shows. These are the news list's two items and the prompt screen for type 4 and type 8,
 * with where its buttons lead. The last three are the price list, other services and stop-car
 * screens, checked only for their titles.
 */
package com.ls.bs.android.xiex.ui.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.ui.tab1.NewsListAct;
import com.ls.bs.android.xiex.ui.tab4.TabStopCarAct;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;
import com.two.capture.ui.MipcaActivityCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppCase;
import host.Phone;

/** The simple rental screens that nothing in the app starts, or that the pay results start: each shows what its code fills. */
@RunWith(RobolectricTestRunner.class)
public class RentalScreensTest extends AppCase {

	@Test
	public void newsPromptsPriceListOtherServicesAndStopCarShowTheirContent() throws Exception {
		Activity caller = Renter.phone(backend);
		Activity news = Phone.start(new Intent(caller, NewsListAct.class));
		final ListView list = ((PullToRefreshListView) news.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Two news items, of which row 0's title and text are checked.
		assertTrue(Phone.waitFor(() -> list.getCount() == 2));
		assertEquals("[新能源汽车分时租赁上线, 扫码取车，随借随还，按小时计费]",
				Phone.shows(row(list, 0)).toString());

		// an unfinished order (type 4): its detail
		Activity prompt = Phone.start(new Intent(caller, PromptActivity.class).putExtra("type", 4).putExtra("ext_id", "A1"));
		// For type 4, the qd button hands the ext_id A1 on to the order detail.
		assertTrue(shows(prompt).contains("亲，您还有未完成的订单，请优先处理"));
		prompt.findViewById(R.id.qd).performClick();
		Intent detail = Phone.nextStarted(prompt);
		assertEquals(CarOrderDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals("A1", detail.getStringExtra("ext_id"));
		// no charging order (type 8): the scanner
		prompt = Phone.start(new Intent(caller, PromptActivity.class).putExtra("type", 8));
		prompt.findViewById(R.id.icon_ts).performClick();
		assertEquals(MipcaActivityCapture.class.getName(), Phone.nextStarted(prompt).getComponent().getClassName());

		// These three screens are checked only for their titles, so no backend state is set for
		// them.
		assertTrue(shows(Phone.start(new Intent(caller, TimePriceListAct.class))).contains("计价规则"));
		assertTrue(shows(Phone.start(new Intent(caller, CarOtherServiceAct.class))).contains("其他服务"));
		assertTrue(shows(Phone.start(new Intent(caller, TabStopCarAct.class))).contains("我的"));
	}
}
