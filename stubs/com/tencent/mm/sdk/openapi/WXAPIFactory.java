// Stand-in for the WeChat SDK's WXAPIFactory (billing; the SDK can't be had here).
// Makes the app's link to a WeChat that takes payment requests but pays nothing: see LocalWXAPI.
// Only a test's own call to setPayErrCode(0) makes payments answer paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	/** WeChat's errCode for a payment the user did not make. */
	static final int ERR_USER_CANCEL = -2;

	static int sPayErrCode = ERR_USER_CANCEL;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new LocalWXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new LocalWXAPI(context);
	}

	/** For tests only: the errCode the next payments answer (0 is paid); the default is -2, unpaid. */
	public static void setPayErrCode(int errCode) {
		sPayErrCode = errCode;
	}
}
