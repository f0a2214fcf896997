/*
 * Runs after registration and logs the user in with the phone number and password taken from the
 * intent extras. On success it stores the encrypted tokens in shared preferences and in a saved
 * JSON file, and updates the app-wide session. It then chains lookups through handler: the
 * user-info result triggers the pay-password check and the wallet query, and the wallet result
 * closes the progress dialog. The two buttons either go to the certificate screen or close this
 * screen. The setAlias, mAliasCallback and mHandler members register a JPush alias and retry it
 * after a timeout.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.AESUtils;
import com.ls.bs.android.xiex.util.ExampleUtil;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.VersionUtils;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOKAct extends BaseAct implements View.OnClickListener {
	private Button btnUploadCat, btnUploadlater;

	/**
	 * Message code that mHandler turns into a JPush setAliasAndTags call. MSG_SET_TAGS has no case
	 * in mHandler.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	
	
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_register_ok);

		btnUploadCat = (Button) findViewById(R.id.btnUploadCat);
		// 下次再传
		btnUploadlater = (Button) findViewById(R.id.btnUploadlater);
		SharedPreferencesUtils.getInstent(this).deleteFile();
		initTitleBar(getString(R.string.title_register_ok), "", null);
		// 清除注册及验证码等路由堆积
		xxApplication.clearHistory();

		btnUploadCat.setOnClickListener(this);
		btnUploadlater.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		super.initData();
		submit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUploadCat:
			Navigation.gotoCertificateAct(this);
			finish();
			break;
		case R.id.btnUploadlater:
			xxApplication.clearHistory();
			finish();
			break;
		default:
			break;
		}
	}

	public void submit() {
		showProgress();
		
		JSONObject JSONObJEC = new JSONObject();
		// The phone number comes from "ext_title" and the password from "ext_id", matching the
		// keys createIntent writes.
		final String phoneNUmber = getIntent().getStringExtra("ext_title");
		
		try {
			JSONObJEC.put("mobile", phoneNUmber);
			JSONObJEC.put("loginChannel", "01");
			JSONObJEC.put("ipAddress", "127.0.0.1");
			JSONObJEC.put("facilityType", "android");
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			JSONObJEC.put("facilityNo", "" + tm.getDeviceId());
			JSONObJEC.put("appVersion", "" + VersionUtils.getVersionName(this));
			String pwdMD5 = getIntent().getStringExtra("ext_id");
			JSONObJEC.put("password", pwdMD5);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(BaseService.AppUtils.CUSTLOGIN.toString(),
				JSONObJEC.toString(), new LSHttpListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						UserResultInfo loginRusultUser = UserResultInfo
								.putJson(content);

						// On failure only the progress dialog is closed. On success the dialog
						// stays open until the handler chain closes it.
						if (loginRusultUser.isSuccess()) {
							// 保存用户名称
							SharedPreferencesUtils.getInstent(RegisterOKAct.this)
									.setSP("phoneMoblie",AESUtils.doSavePwd(xxApplication.getSavedexKey(), phoneNUmber));
							// 保存返回的参数
							xxApplication.setUserResultInfo(loginRusultUser);

							xxApplication.setPhoneNumber(phoneNUmber);

							SharedPreferencesUtils
									.getInstent(RegisterOKAct.this).setSP("tempToken",
											AESUtils.doSavePwd(xxApplication.getSavedexKey(),
													loginRusultUser.getToken()));
							SharedPreferencesUtils
							.getInstent(RegisterOKAct.this).setSP("tempRefToken",
									AESUtils.doSavePwd(xxApplication.getSavedexKey(),
											loginRusultUser.getRefreshToken()));
							
							
							// Writes the same encrypted phone number and tokens as the preference
							// writes above, plus the version name, as one JSON string through
							// setSave4File.
							JSONObject saveObj = new JSONObject() ;
							try {
								saveObj.put("version", VersionUtils.getVersionName(RegisterOKAct.this));
								saveObj.put("phoneMoblie",AESUtils.doSavePwd(xxApplication.getSavedexKey(), phoneNUmber));
								saveObj.put("tempToken",
										AESUtils.doSavePwd(xxApplication.getSavedexKey(),
												loginRusultUser.getToken()));
								saveObj.put("tempRefToken",
										AESUtils.doSavePwd(xxApplication.getSavedexKey(),
												loginRusultUser.getRefreshToken()));
								
								SharedPreferencesUtils
								.getInstent(RegisterOKAct.this).setSave4File(saveObj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							
							// 保存到全局变量
							xxApplication
									.setAccessTokenResultInfo(new AccessTokenResultInfo(
											loginRusultUser.getToken(), loginRusultUser
													.getRefreshToken()));

							// 获取资金属性
							for (int i = 0; i < loginRusultUser.getArrAccListVO().size(); i++) {

								// queryUserInfo is called once for each account entry whose extra
								// parameter is "01", and each reply arrives in handler as message
								// 1000.
								if ("01".equals(loginRusultUser.getArrAccListVO()
										.get(i).getExtraAccParam())) {
									// 查询用户信息
									PublicService.queryUserInfo(RegisterOKAct.this,
											handler, xxApplication.getPhoneNumber());
									

								}
							}
						} else {
							// 登录失败
							closeProgress();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						closeProgress();
					}
				});
	}

	private void initJPUSH() {
		JPushInterface.init(getApplicationContext());
		setAlias(xxApplication.getPhoneNumber());

	}

	private void setAlias(String alias) {
		// Empty aliases and aliases that fail ExampleUtil.isValidTagAndAlias are dropped before
		// any JPush call is made.
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		if (!ExampleUtil.isValidTagAndAlias(alias)) {
			return;
		}

		// 通过mHandler调用JPush API设置Alias
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {

			case 0:

				logs = "Set tag and alias success";
				Log.e("Long", "logs:" + logs);
				break;

			// On code 6002 the alias is posted again after 1000 * 60 = 60000 ms, but only while
			// ExampleUtil.isConnected reports a connection. Otherwise the failure is only logged.
			case 6002:

				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.e("Long", "logs:" + logs);
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(
							MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.e("Long", "logs:" + logs);
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e("Long", "logs:" + logs);
			}
		}

	};

	/**
	 * Every JPush alias request, whether first or retried, goes through this handler, so the retry
	 * in mAliasCallback can simply post a delayed message.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mAliasCallback);
				break;

			default:
			}
		}
	};

	/**
	 * Records in xxApplication whether a pay password exists. SettingAct reads this flag to choose
	 * the "02" or "01" extra. A successful return head sets it to true. An unsuccessful head or a
	 * request failure sets it to false. An unparsable reply leaves it unchanged.
	 */
	private void loadCheckPAYPWD() {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", xxApplication.getPhoneNumber());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		service.getWebService(BaseService.AppUtils.URLJUDGEPAYPASSWORD.toString(),
				json.toString(), new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						closeProgress();
						try {
							BaseVO baseVo = new BaseVO();
							BaseVO.initReturnHead(baseVo,
									new JSONObject(content));
							if (baseVo.isSuccess()) {

								xxApplication.setSetPWD(true);
							} else {

								xxApplication.setSetPWD(false);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						xxApplication.setSetPWD(false);
					}
				});
	}

	/**
	 * Builds the launch intent under the extra keys that submit reads back.
	 */
	public static Intent createIntent(Context context, String pwdMD5, String tellPhone) {
		Intent intresult = new Intent(context, RegisterOKAct.class);
		intresult.putExtra("ext_id", pwdMD5);
		intresult.putExtra("ext_title", tellPhone);
		return intresult;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:// 查询个人原始信息(商户)
				AcctInfoListVO resultInfo = (AcctInfoListVO) msg.obj;

				// Runs before the null check, so the pay-password flag is refreshed even when the
				// user-info lookup returned nothing.
				loadCheckPAYPWD();

				if (resultInfo == null) {
					toast(getString(R.string.toast_login_error));
				} else {
					xxApplication.setAcctInfoListVO(resultInfo);
					// The wallet reply comes back to this same handler as message 1003.
					PublicService.queryWallet(RegisterOKAct.this, handler, xxApplication.getPhoneNumber());
				}

				break;

			case 1:// 错误提示
				closeProgress();
				String message1 = (String) msg.obj;

				showAlerDialog("提示", message1, null);

				break;
			case 1003:// 查询钱包信息
				AccountWalletListVO walletInfo = (AccountWalletListVO) msg.obj;

				// The wallet is stored first; closeProgress at the end of this case ends the chain
				// that submit started.
				xxApplication.setAccountWalletListVO(walletInfo);

				// 获取用户类型
				ArrayList<UserResultAccListVO> arrAccList = xxApplication
						.getUserResultInfo().getArrAccListVO();
				for (int i = 0; i < arrAccList.size(); i++) {
					UserResultAccListVO useraccVO = arrAccList.get(i);
					if ("01".equals(useraccVO.getExtraAccParam())) {
						if (StringUtil.isEmpty(useraccVO.getExtraAccParamValue())) {

						} else if ("03".equals(useraccVO.getExtraAccParamValue())) {

						} else if ("02".equals(useraccVO.getExtraAccParamValue())) {
						}
					}
				}
				closeProgress();
			}
		}
	};

}
