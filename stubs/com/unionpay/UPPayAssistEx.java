// Stand-in for UnionPay's UPPayAssistEx (billing; the UnionPay plugin can't be had here).
// startPayByJAR starts the given payment Activity (the stand-in com.unionpay.uppay.PayActivity) for a
// result, with the order's tn and mode; the answer comes back to the caller's onActivityResult as the
// extra "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	static final int REQUEST_PAY = 1;

	public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivityClass);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_PAY);
		return 0;
	}
}
