/*
 * Startup screen: it loads a native library whose string is used as the key for saved login data,
 * restores the city from preferences and shows either a three-page guide pager or the welcome
 * layout. With network available, it asks the server for the newest app version after two seconds,
 * and the shared handler then either offers an update through the UpdateService binder or opens
 * the main desktop. At the same time it caches system parameter codes and restores a saved login;
 * the certificate reply (1009) rebuilds the account list and may chain user-info, pay-password and
 * wallet queries. mBinder is set only once UpdateService binds in onResume, so the download
 * buttons depend on that bind having completed.
 */
package com.selmenix.zksdlsaicar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selmenix.android_new_energy_car.domain.APPVersion;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.UserResultInfo;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.selmenix.android_new_energy_car.service.QryService;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.ServiceConfig;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.interfaces.onProgressListener;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.services.UpdateService;
import com.ls.bs.android.xiex.util.AESUtils;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.VersionUtils;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctCertToFrontListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.ls.bs.android.xiex.vo.AppVersionVO;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.CredentialsVerifyVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.android.xiex.vo.order.ParaValueByCode;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.lshttps.utils.NetUtils;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class XiexWelComeAct extends BaseAct{
	
	static {
        // Runs once when the class loads, so the library is present before initView calls
        // getFromJNI.
        System.loadLibrary("zksdjni");
      }
	
	private PageIndicator mIndicator;
	private boolean isFirst=false;
	/**
	 * Stays -1 until a version reply arrives; 0 means go straight to the main desktop, 1 means a
	 * dialog is showing and navigation waits for a button.
	 */
	private int isNeedUpdate = -1;
	/**
	 * Created during construction on the main thread, so every message runs on the UI thread; 1000
	 * is the version reply, 1001 only leads to the main desktop, 1009 is the certificate reply
	 * requested in loginDone, and 1060 starts a download with progress.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				final APPVersion resultInfo = (APPVersion) msg.obj;
				isNeedUpdate = 0;// 没有更新
				// Any value other than "01", null included, counts as outdated; for example "00"
				// with forcedUpdate "0" takes the first branch, while forcedUpdate "1" takes the
				// else branch.
				if (!"01".equals(resultInfo.getIsLastVersion())) {// 非最新版本
					// In this branch both buttons end on the main desktop; only the positive one
					// also starts a background download.
					if ("0".equals(resultInfo.getForcedUpdate())) {
						isNeedUpdate = 1;// 需要更新
						showAlerDialog(
								getString(R.string.title_netword_no),
								findString(R.string.toast_version_need,
										VersionUtils.getVersionName(XiexWelComeAct.this),resultInfo.getVersionNo()),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

										 AppVersionVO appVersion = new AppVersionVO();
										 appVersion.setAPPURL(resultInfo.getVersionUrl());
										 // NEWVERSION gets the installed version name, not the
										 // server's versionNo.
										 appVersion.setNEWVERSION(VersionUtils
										 .getVersionName(XiexWelComeAct.this));
										 appVersion.setAPPNAME(resultInfo.getVersionDesc());
										 // mBinder is only non-null after onServiceConnected, so
										 // this click relies on the bind begun in onResume having
										 // finished.
										 mBinder.setAPPVersion(appVersion);
										 mBinder.downLoad();
										 dialog.dismiss();
										 ActNavigation
										.gotoMainDesktopAct(XiexWelComeAct.this);
										 finish();

									}
								},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										ActNavigation
												.gotoMainDesktopAct(XiexWelComeAct.this);
										finish();
									}
								});
					} else {
						// Here the only way forward is to download; the negative button closes the
						// activity without opening the main desktop.
						isNeedUpdate = 1;// 需要更新
						showAlerDialog(
								getString(R.string.title_netword_no),
								new StringBuilder().append(findString(R.string.toast_version_need,
														VersionUtils.getVersionName(XiexWelComeAct.this),resultInfo.getVersionNo())).toString(),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										
										// The download goes through the handler as message 1060,
										// carrying the URL in obj, so the progress dialog is built
										// in the 1060 case.
										android.os.Message msg = new android.os.Message();
										msg.what = 1060;
										msg.obj = resultInfo.getVersionUrl();
										handler.sendMessage(msg);
									}
								},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										finish();
									}
								});
					}
				} 
				// Only a reply marked "01" leaves isNeedUpdate at 0 and navigates immediately; the
				// dialog paths set it to 1.
				if (isNeedUpdate == 0) {// 不需要更新
					ActNavigation.gotoMainDesktopAct(XiexWelComeAct.this);
					finish();
				}
				break;
			case 1001:
				isNeedUpdate = 0;// 没有更新
					if (isNeedUpdate == 0) {// 不需要更新
					ActNavigation.gotoMainDesktopAct(XiexWelComeAct.this);
					finish();
					}
				break;
			case 1009:
				AcctCertToFrontListVO resultAccInfo = (AcctCertToFrontListVO) msg.obj;
				// Needs the user result info set in loginDone before the request; this list is
				// cleared and refilled in place, so anything holding the same list object sees the
				// new entries.
				List<UserResultAccListVO> oldAcclist = xxApplication.getUserResultInfo().getArrAccListVO();
				oldAcclist.clear();
				if(resultAccInfo.getQueryList2()!=null){
					for(int j=0;j<resultAccInfo.getQueryList2().size();j++){
						// Each queryList2 entry is cast to CredentialsVerifyVO, and only its two
						// extra-account fields are copied.
						CredentialsVerifyVO credentialvo= (CredentialsVerifyVO)resultAccInfo.getQueryList2().get(j);
						UserResultAccListVO userResultvo =new UserResultAccListVO();
						userResultvo.setExtraAccParam(credentialvo.getExtraAccParam());
						userResultvo.setExtraAccParamValue(credentialvo.getExtraAccParamValue());
						oldAcclist.add(userResultvo);
					}
				}
				// A user-info query starts for each entry whose param is "01", so two such entries
				// start two queries.
				for(int i=0;i<xxApplication.getUserResultInfo().getArrAccListVO().size();i++){
					if("01".equals(xxApplication.getUserResultInfo().getArrAccListVO().get(i).getExtraAccParam())){
						PublicService.queryUserInfo(XiexWelComeAct.this, new Handler(){
							@Override
							public void handleMessage(android.os.Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 1000:
									AcctInfoListVO resultInfo = (AcctInfoListVO) msg.obj;
									// The pay-password check runs on every 1000 reply, even when
									// resultInfo is null.
									loadCheckPAYPWD();
									if (resultInfo != null) {
										xxApplication.setAcctInfoListVO(resultInfo);
										// Wallet data is queried only after non-null user info is
										// stored, and is kept only when the reply code is 1003.
										PublicService.queryWallet(XiexWelComeAct.this, new Handler(){
											@Override
											public void handleMessage(
													android.os.Message msg) {
												super.handleMessage(msg);
												switch (msg.what) {
												case 1003:
													AccountWalletListVO walletInfo = (AccountWalletListVO) msg.obj;
													xxApplication.setAccountWalletListVO(walletInfo);
												}
												
											}
											
										}, xxApplication.getPhoneNumber());

									}
								}
							}
							
						}, xxApplication.getPhoneNumber());
					}
				}
				break;
			case 1060:
				// Not cancelable; the listener dismisses it once isOver is true and otherwise
				// moves the bar to the reported progress.
				final ProgressDialog mProgress = new ProgressDialog(XiexWelComeAct.this);
				mProgress.setTitle("正在下载最新版本，请耐心等待。");
				// 1 is ProgressDialog.STYLE_HORIZONTAL, which the progress values need in order to
				// show.
				mProgress.setProgressStyle(1);
				 AppVersionVO appVersion = new AppVersionVO();
				 String url=(String) msg.obj;
				 appVersion.setAPPURL(url);
				 appVersion.setNEWVERSION(VersionUtils
				 .getVersionName(XiexWelComeAct.this));
				 // The app name is left empty, unlike the other update branch, which passes the
				 // version description.
				 appVersion.setAPPNAME("");
				 mBinder.setAPPVersion(appVersion);
				 mBinder.downLoadGetProgress(new onProgressListener(){

					@Override
					public void onProgress(boolean isOver, int progress) {
						if(isOver){
							mProgress.dismiss();
						}else{
							mProgress.setProgress(progress);
						}
					}
					 
				 });
				 mProgress.setCancelable(false);
				 mProgress.show();
				break;
			}
		}
	};
	
	private UpdateService.MyBinder mBinder;
	/**
	 * Only the connect callback stores the binder; disconnect does nothing, so mBinder keeps its
	 * last value.
	 */
	private ServiceConnection mConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mBinder = (UpdateService.MyBinder) service;
		}
	};

	@Override
	protected void initView() {
		super.initView();
		// Must come before loginDone, which decrypts the saved tokens with this key.
		xxApplication.setSavedexKey(getFromJNI());
		ServiceConfig.getInstant().initData(this);
		isFirst=SharedPreferencesUtils.getInstent(this).getBooleanSP("WelcomeAct.first");
			// City and city code go into the application before either layout is chosen.
			String city = SharedPreferencesUtils.getInstent(this).getStringSP("city");
			String cityCode = SharedPreferencesUtils.getInstent(this).getStringSP("cityCode");
			xxApplication.setCity(city);
			xxApplication.setCityCode(cityCode);
			isFirst=false;
			if (isFirst) {
				setContentView(R.layout.activity_novice_guide);
				final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
				viewPager.setAdapter(new GPagerAdapter());
				SharedPreferencesUtils.getInstent(this).setBooleanSP(
						"WelcomeAct.first", false);
			} else {
				setContentView(R.layout.act_welcome_navi);
				// 判断网络连接
				boolean isLink = NetUtils.isNetworkAvailable(this);
				// Without network only a closing dialog appears and no version check is scheduled;
				// the parameter request and loginDone below still run.
				if (!isLink) {
					showAlerDialog(getString(R.string.title_netword_no),
							getString(R.string.txt_network_msg),
							new PromptDialog.OnClickListener() {
								@Override
								public void onClick(final Dialog dialog,
										int which) {
									dialog.dismiss();
									XiexWelComeAct.this.finish();
								}
							});
				} else {
					// The 2000 ms delay keeps the welcome layout visible; the reply returns to
					// handler with code 1000.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							// 判断是否需要显示最新版本功能
							APPVersion appVersion = new APPVersion();
							appVersion.setAppkey("android");
							appVersion.setVersionNo(String
									.valueOf(VersionUtils
											.getVersionName(XiexWelComeAct.this)));
							QryService.qryNewAPPVersion(XiexWelComeAct.this,
									handler, appVersion, 1000);
						}
					}, 2000L);
				}
			}
		
		JSONObject jsonObjec= new JSONObject();
		try {
			jsonObjec.put("paraCode", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
 		// Failure is ignored, leaving the existing sysCodes as they were.
 		service.getWebService(new Content().URLQRYPARAVALUEBYCODE, jsonObjec.toString(), new LSHttpListener() {
 			@Override
 			public void onSuccess(int statusCode, String content) {
 				// Only entries with a non-empty value go into sysCodes, keyed by param code; the
 				// raw response is saved under "paraCode" regardless.
 				ArrayList<ParaValueByCode> arrCode = ParaValueByCode.putJson(content);
 				if(arrCode.size()>0){
 					for(ParaValueByCode vo : arrCode){
 						if(!StringUtil.isEmpty(vo.getParamValue()))
 							xxApplication.getSysCodes().put(vo.getParamCode(), vo.getParamValue());
 					}
 				}
 				SharedPreferencesUtils.getInstent(XiexWelComeAct.this).setSP("paraCode",content);
 			}
 			
 			@Override
 			public void onFailure(int statusCode, String content, Throwable error) {
 				
 			}
		});
 		
			// Runs straight away rather than waiting for the parameter request.
			loginDone() ;
	}
	
	/**
	 * Returns the hash of the first signing certificate, or 0 if the package lookup throws.
	 */
	private int getSginId() {

		int id = 0;

		try {



			PackageInfo pis = getPackageManager().getPackageInfo(

					getPackageName(), PackageManager.GET_SIGNATURES);

			Signature sigs = pis.signatures[0];

			id = sigs.hashCode();

		} catch (Exception e) {

		}

		return id;

	}
	
    /**
     * Implemented in the zksdjni library; the result is the key passed to AESUtils in loginDone.
     */
    public native String getFromJNI();
	
	/**
	 * Pages 0 and 1 show only a background image; page 2 also reveals the done button, which opens
	 * the main desktop.
	 */
	public class GPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(final ViewGroup container, final int position,
				final Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(final ViewGroup container,
				final int position) {
			// A fresh view is inflated for each page; getCount is 3, so every position reaches one
			// of the branches.
			View view = getLayoutInflater().inflate(R.layout.act_welcome_navi,
					null);
			if (position == 0) {
				view.setBackgroundResource(R.drawable.guid1);
				container.addView(view);
			} else if (position == 1) {
				view.setBackgroundResource(R.drawable.guid2);
				container.addView(view);
			} else if (position == 2) {
				view = getLayoutInflater().inflate(R.layout.act_welcome_navi,
						null);
				view.setBackgroundResource(R.drawable.guid3);
				Button lijr = (Button) view.findViewById(R.id.btnWelcomeDone);
				lijr.setVisibility(View.VISIBLE);
				lijr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						ActNavigation.gotoMainDesktopAct(XiexWelComeAct.this);
						finish();
					}
				});
				container.addView(view);
			}
			return view;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			// Works because instantiateItem returns the page view itself as its key.
			return view == object;
		}
	}
	
	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume in onResume.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		// Started as well as bound, so under Android rules the service keeps running after
		// onDestroy unbinds; each resume binds again with the same connection.
		Intent service = new Intent(this, UpdateService.class);
		startService(service);
		bindService(service, mConn, BIND_AUTO_CREATE);
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mConn);
	}
	
	/**
	 * @Description 获取登陆保存的信息
	 * @return void
	 */
	public void loginDone() {
		// All three values are stored encrypted and are decrypted below with the native key.
		String tempToken = SharedPreferencesUtils.getInstent(this).getStringSP("tempToken");
		String tempRefToken = SharedPreferencesUtils.getInstent(this).getStringSP("tempRefToken");
		String phoneNumber = SharedPreferencesUtils.getInstent(this).getStringSP("phoneMoblie");
		tempToken = AESUtils.getSavePwd(xxApplication.getSavedexKey(), tempToken);
		tempRefToken = AESUtils.getSavePwd(xxApplication.getSavedexKey(), tempRefToken);
		phoneNumber = AESUtils.getSavePwd(xxApplication.getSavedexKey(),phoneNumber);
		Logger.e("getStringSP phoneNumber : "+phoneNumber);
		// When token or phone is missing, the values are taken from the backup map returned by
		// getSave4File.
		if(StringUtil.isEmpty(tempToken)||StringUtil.isEmpty(phoneNumber)){
			Map<String, String> result = SharedPreferencesUtils.getInstent(this).getSave4File();

			if (!result.isEmpty()) {
				Logger.e(" result.get(phoneMoblie) : "+result.get("phoneMoblie"));
				String versionStr = result.get("");
				// A non-empty stored version that differs from the installed version name deletes
				// the backup and returns without restoring any session.
				if(!StringUtil.isEmpty(versionStr)&&!VersionUtils.getVersionName(this).equals(versionStr)){
					Logger.e("当前版本");
					SharedPreferencesUtils.getInstent(this).deleteFile();
					return;
				}
				tempToken = AESUtils.getSavePwd(xxApplication.getSavedexKey(), result.get("tempToken"));
				tempRefToken = AESUtils.getSavePwd(xxApplication.getSavedexKey(), result.get("tempRefToken"));
				phoneNumber = AESUtils.getSavePwd(xxApplication.getSavedexKey(),result.get("phoneMoblie"));
				// The raw encrypted backup values are written back to preferences so the next
				// start finds them there; only the decrypted copies are kept in memory.
				SharedPreferencesUtils.getInstent(this).setSP("tempToken", result.get("tempToken"));
				SharedPreferencesUtils.getInstent(this).setSP("tempRefToken", result.get("tempRefToken"));
				SharedPreferencesUtils.getInstent(this).setSP("phoneMoblie", result.get("phoneMoblie"));
				Logger.e("phoneNumber : "+phoneNumber);
			}
		}
		// All three values must be non-empty; otherwise no session is set, no certificate query is
		// sent and push is not initialized.
		if (!(StringUtil.isEmpty(tempToken)||StringUtil.isEmpty(tempRefToken)||StringUtil.isEmpty(phoneNumber))) {
			UserResultInfo loginRusultUser = new UserResultInfo(tempToken,tempRefToken);
			xxApplication.setUserResultInfo(loginRusultUser);
			xxApplication.setPhoneNumber(phoneNumber);
			xxApplication.setAccessTokenResultInfo(new AccessTokenResultInfo(
					loginRusultUser.getToken(), loginRusultUser
							.getRefreshToken()));
			// The reply reaches the handler above as message 1009.
			PublicService.queryCertificateInfo(this, handler, xxApplication.getPhoneNumber(),1009);
			// 初始化推送
			initJPUSH(loginRusultUser.getCustNo() + "V" + loginRusultUser.getCustSortCode());
		}
	}
	
	private void initJPUSH(String userNo) {
		JPushInterface.init(getApplicationContext());
		// The callback discards the result, so a failed alias registration goes unnoticed here.
		JPushInterface.setAlias(this, userNo, new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
			
			}
		});
	}
	
	/**
	 * 判断是否设置支付密码
	 */
	private void loadCheckPAYPWD() {
		// Sends the phone number; a successful return head sets the flag true, any other reply or
		// a failure sets it false, and a JSON parse error leaves it unchanged.
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", xxApplication
					.getPhoneNumber());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(BaseService.AppUtils.URLJUDGEPAYPASSWORD.toString(), json.toString(), new LSHttpListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseVO baseVo = new BaseVO();

					BaseVO.initReturnHead(baseVo,new JSONObject(content));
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
			public void onFailure(int statusCode, String content, Throwable error) {
				xxApplication.setSetPWD(false);	
			}
			
		});
	}
	
}
