/*
 * Takes a paid time-rental order, moves it to settled, and opens its detail, whose button then
 * reads 去评论 and opens the comment screen. Submitting with no text is refused by a toast and the
 * screen stays open. Two ratings and a text are then stored on the order, which moves to status 7.
 */
package com.ls.bs.android.xiex.ui.tab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import com.ls.bs.android.xiex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import host.AppCase;
import host.Phone;

/** The comment on a settled rental, from its detail's "去评论". */
@RunWith(RobolectricTestRunner.class)
public class CarCommentActTest extends AppCase {

	@Test
	public void theScoresAndTextAreStoredButAnEmptyCommentIsAskedFor() throws Exception {
		Activity caller = Renter.login(backend, "03", "600");
		Store.Order order = Renter.paidOrder(backend, "京A10001");
		// Status 6, named 已结算, is the state in which the detail offers 去评论. The detail loads
		// first, hence the wait for that text.
		order.move("6", "已结算", "1");
		final Activity detail = Phone.start(CarOrderDetailAct.createIntent(caller, order.appNo));
		assertTrue(Phone.waitFor(() -> "去评论".equals(text(detail, R.id.btnCarOrderDone))));
		detail.findViewById(R.id.btnCarOrderDone).performClick();
		final Activity screen = next(detail);
		assertEquals("京A10001", text(screen, R.id.txtCarLicense));

		// With no text typed, the submit answers at once with a toast and the screen stays open.
		screen.findViewById(R.id.btnCarCommentDone).performClick();
		assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());

		((RatingBar) screen.findViewById(R.id.tabingCar1)).setRating(4);
		((RatingBar) screen.findViewById(R.id.tabingCar2)).setRating(5);
		((EditText) screen.findViewById(R.id.edtCarInput)).setText("车很干净");
		// This time the screen closes after the backend reply, hence the wait.
		screen.findViewById(R.id.btnCarCommentDone).performClick();
		assertTrue(Phone.waitFor(() -> screen.isFinishing()));
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// Each rating is stored doubled: 4 becomes 8.0 as evaScore and 5 becomes 10.0 under
		// eva0101.
		assertEquals("8.0", order.field("evaScore"));
		assertEquals("10.0", order.field("eva0101"));
		assertEquals("车很干净", order.field("evaDesc"));
		assertEquals("7", order.status);
	}
}
