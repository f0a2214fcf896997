/*
 * Settings screen with four rows. Three of them open another screen and then finish this one. The
 * fourth checks the server for a newer app version. Each onResume starts and binds UpdateService,
 * and mConn stores its binder in mBinder so the upgrade dialog can start a download through it.
 * The version reply reaches handler as message 1000 with an APPVersion, or as 1001 with an error
 * text.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.selmenix.android_new_energy_car.domain.APPVersion;
import com.selmenix.android_new_energy_car.service.QryService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.services.UpdateService;
import com.ls.bs.android.xiex.util.VersionUtils;
import com.ls.bs.android.xiex.vo.AppVersionVO;

public class SettingAct extends BaseAct implements View.OnClickListener {
	/**
	 * Stays null until onServiceConnected runs. It is only used inside the upgrade dialog's
	 * confirm button.
	 */
	private UpdateService.MyBinder mBinder;

	private LinearLayout pswModifyLilayout;
	private LinearLayout myCollectionLilayout;
	private LinearLayout about;
	private LinearLayout resetPayPswModifyLilayout;

	@Override
	protected void onResume() {
		super.onResume();
		// 开启服务
		Intent intent = new Intent(this, UpdateService.class);
		startService(intent);
		// 绑定服务
		bindService(intent, mConn, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mConn);
	}
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_setting);
		initTitleBar("设置", "", null);
		pswModifyLilayout = (LinearLayout) findViewById(R.id.setting_psw_modify_lilayout);
		myCollectionLilayout = (LinearLayout) findViewById(R.id.my_collection);
		resetPayPswModifyLilayout = (LinearLayout) findViewById(R.id.reset_pay_psw_modify_lilayout);
		about = (LinearLayout) findViewById(R.id.about);
		pswModifyLilayout.setOnClickListener(this);
		myCollectionLilayout.setOnClickListener(this);
		resetPayPswModifyLilayout.setOnClickListener(this);
		about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {

		case R.id.setting_psw_modify_lilayout:// 修改登录密码
			xxApplication.addHistory(this);
			it = new Intent(this, PswModifyActivity.class);

			break;
		case R.id.my_collection:// 版本更新
			showProgress();
			APPVersion appVersion = new APPVersion();
			appVersion.setAppkey("android");
			appVersion.setVersionNo(String.valueOf(VersionUtils.getVersionName(this)));
			// The request passes 1000 as its code, and the result comes back to handler under that
			// same code.
			QryService.qryNewAPPVersion(this, handler, appVersion, 1000);
			break;
		case R.id.reset_pay_psw_modify_lilayout:// 修改支付密码
			it = new Intent(this, LookForPayPswPhoneActivity.class);
			// The flag comes from xxApplication.isSetPWD, which RegisterOKAct's loadCheckPAYPWD
			// sets. True sends "02" and false sends "01" under "ext_id".
			if (xxApplication.isSetPWD()) {
				it.putExtra("ext_id", "02");
			} else {
				it.putExtra("ext_id", "01");
			}

			break;
		case R.id.about:// 关于
			it = new Intent(this, AboutAct.class);
			break;

		default:
			break;
		}
		// Only the navigation rows set the intent. The version-check row leaves it null, so this
		// screen stays open.
		if (it != null) {
			start_Activity(it);
			finish();
		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:// 版本升级
				closeProgress();
				final APPVersion resultInfo = (APPVersion) msg.obj;

					// "01" from getIsLastVersion is shown as already up to date. Any other value,
					// including null, opens the upgrade dialog.
					if ("01".equals(resultInfo.getIsLastVersion())) {
						toast("您当前为最新版本");
					} else {

						showAlerDialog(
								getString(R.string.title_netword_no),
								findString(R.string.toast_version_ask,// 提示
										VersionUtils.getVersionName(SettingAct.this), resultInfo.getVersionNo()),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										AppVersionVO appVersion = new AppVersionVO();
										// The download URL and description come from the server
										// reply, while NEWVERSION is filled with the installed
										// version name.
										appVersion.setAPPURL(resultInfo
												.getVersionUrl());
										appVersion
												.setNEWVERSION(VersionUtils
														.getVersionName(SettingAct.this));
										appVersion.setAPPNAME(resultInfo
												.getVersionDesc());
										mBinder.setAPPVersion(appVersion);
										mBinder.downLoad();
										dialog.dismiss();
									}
								},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
					}


				break;
			case 1001:// 错误提示
				closeProgress();
				String message = (String) msg.obj;
				toast(message);
				break;
			}
		}
	};

	/**
	 * 获取服务绑定的方法的类的实例
	 */
	private ServiceConnection mConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Binds the service's MyBinder so the upgrade dialog can call setAPPVersion and then
			// downLoad.
			mBinder = (UpdateService.MyBinder) service;
		}
	};

	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, SettingAct.class);
		return intresult;
	}

}
