/*
 * Sends requests through CallHttpClient with the session's refresh token and handles the token
 * results the client reports. getIntsant creates a new instance on each call, bound to the given
 * context. That context is used for requests, for preferences and for starting the login screen.
 */
package com.ls.bs.android.xiex.services;

import android.content.Context;
import android.content.Intent;

import com.ls.bs.android.xiex.app.ServiceConfig;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.AESUtils;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.lshttps.CallHttpClient;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.lshttps.listener.onTokenListener;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;

/**
 * 界面的http请求：带上当前token，token刷新后保存，刷新失败则登出
 */
public class HttpServices {

	private Context mContext;
	private XXApplication xxApplication;

	private HttpServices(Context context) {
		mContext = context;
		xxApplication = (XXApplication) context.getApplicationContext();
	}

	public static HttpServices getIntsant(Context context) {
		return new HttpServices(context);
	}

	public void getWebService(String url, String json, LSHttpListener listener) {
		// An empty token is sent when there is no token info yet.
		String token = "";
		if (xxApplication.getAccessTokenResultInfo() != null) {
			// The refresh token, not the access token, is what goes with each call.
			token = xxApplication.getAccessTokenResultInfo().getRefreshToken();
		}
		// A URL without "http" is treated as relative: ServiceConfig is initialised first, then
		// the current service URL is prefixed to the URL from its fifth character on.
		if (url.indexOf("http") == -1) {//未初始化服务地址
			ServiceConfig.getInstant().initData(mContext);
			url = xxApplication.getNowServicesUrl() + url.substring(4);
		}
		new CallHttpClient(mContext, mOnTokenListener).call(url, json, token, listener);
	}

	private onTokenListener mOnTokenListener = new onTokenListener() {
		@Override
		public void onTokenDone(int result, String content) {
			SharedPreferencesUtils sp = SharedPreferencesUtils.getInstent(mContext);
			// Result 10000 with content "a&&b" stores a as the access token and b as the refresh
			// token. They are kept both in memory and in preferences, after passing through
			// AESUtils.doSavePwd with the saved key.
			if (result == 10000 && content != null && content.contains("&&")) {// 更新token
				String[] dateT = content.split("&&");
				xxApplication.setAccessTokenResultInfo(new AccessTokenResultInfo(dateT[0], dateT[1]));
				sp.setSP("tempToken", AESUtils.doSavePwd(xxApplication.getSavedexKey(), dateT[0]));
				sp.setSP("tempRefToken", AESUtils.doSavePwd(xxApplication.getSavedexKey(), dateT[1]));
			} else if (result == 30000) {// token失效，登出
				// Result 30000 clears the in-memory session and the saved "temppwd" preference;
				// all other results are ignored.
				xxApplication.setAccessTokenResultInfo(new AccessTokenResultInfo("", ""));
				xxApplication.setUserResultInfo(null);
				xxApplication.setAcctInfoListVO(null);
				xxApplication.setAccountWalletListVO(null);
				xxApplication.setPhoneNumber("");
				sp.setSP("temppwd", "");
				String name = mContext.getClass().getName();
				// Screens whose class name ends with one of these three names aren't sent to
				// LoginAct. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity
				// context, and the intent carries comeFrom "401".
				if (!name.endsWith("XiexWelComeAct") && !name.endsWith("OrderFragmentAct")
						&& !name.endsWith("LoginAct")) {//跳转到登录界面
					Intent intent = new Intent();
					intent.setClassName(mContext, "com.ls.bs.android.xiex.ui.mine.LoginAct");
					intent.putExtra("comeFrom", "401");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		}
	};
}
