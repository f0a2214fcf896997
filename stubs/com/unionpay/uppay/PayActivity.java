// Stand-in for UnionPay's PayActivity (billing; the UnionPay plugin can't be had here).
// No payment is made: it shows nothing and at once finishes with RESULT_OK and the extra
// pay_result = "cancel" (unpaid). Only a test's own call to setPayResult("success") makes it answer paid.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static final String UNPAID = "cancel";
	private static String sPayResult = UNPAID;

	/** For tests only: the pay_result the next payments answer; null puts back the unpaid answer. */
	public static void setPayResult(String payResult) {
		sPayResult = payResult != null ? payResult : UNPAID;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", sPayResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
