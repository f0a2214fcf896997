// Stand-in for the Alipay SDK's PayTask (billing; the SDK can't be had here).
// No payment is made: pay() answers at once, unpaid, in the SDK's result format
// resultStatus={6001};memo={};result={} (6001: the payment was not made). Only a test's own call to
// setResultStatus("9000") makes it answer paid (then result holds the order string).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String UNPAID = "6001";
	private static String sResultStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus the next payments answer; null puts back the unpaid answer. */
	public static void setResultStatus(String resultStatus) {
		sResultStatus = resultStatus != null ? resultStatus : UNPAID;
	}

	public String pay(String orderInfo, boolean showLoading) {
		String status = sResultStatus;
		String result = "9000".equals(status) ? orderInfo : "";
		return "resultStatus={" + status + "};memo={};result={" + result + "}";
	}
}
