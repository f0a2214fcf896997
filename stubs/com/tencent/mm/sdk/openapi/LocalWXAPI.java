// Part of the stand-in for the WeChat SDK (billing; the SDK can't be had here): the IWXAPI that WXAPIFactory makes.
// It reports the API level at which WeChat takes payments (0x22000001). A payment request is answered
// as WeChat does, by starting the app's <package>.wxapi.WXPayEntryActivity with the answer in its
// Intent; handleIntent there hands a PayResp to the handler. The answer is unpaid (errCode -2) unless a
// test has called WXAPIFactory.setPayErrCode.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class LocalWXAPI implements IWXAPI {

	static final String EXTRA_RESP_TYPE = "wx_resp_type";
	static final String EXTRA_RESP_ERRCODE = "wx_resp_errcode";

	private static final int PAY_SUPPORTED_API = 0x22000001;

	private final Context context;

	LocalWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public int getWXAppSupportAPI() {
		return PAY_SUPPORTED_API;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (!(req instanceof PayReq)) {
			return false;
		}
		Intent intent = new Intent();
		intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.putExtra(EXTRA_RESP_TYPE, req.getType());
		intent.putExtra(EXTRA_RESP_ERRCODE, WXAPIFactory.sPayErrCode);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
			return false;
		}
		PayResp resp = new PayResp();
		resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, WXAPIFactory.ERR_USER_CANCEL);
		handler.onResp(resp);
		return true;
	}
}
