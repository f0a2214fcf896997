/*
 * Abstract base for a single background HTTP request. A subclass supplies the request through
 * getWebConnectInfo, turns the response into T with JsonToBean, and receives onLoadSuccess or
 * onLoadFailure, both called on the worker thread. exeuce optionally shows a loading dialog and
 * starts the worker. The worker checks the network, resolves the URL, sends a GET, POST or PUT
 * with the stored refresh token, and finally posts message 0 so the Handler closes the dialog on
 * the constructing thread. A shared token listener either stores refreshed tokens or clears the
 * session and opens the login screen.
 */
package com.selmenix.android_new_energy_car.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.selmenix.android_new_energy_car.domain.AccessTokenResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.ServiceConfig;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.AESUtils;
import com.ls.bs.android.xiex.util.HttpUtil;
import com.ls.bs.android.xiex.util.LogUtil;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.lshttps.listener.onTokenListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

@SuppressLint("HandlerLeak")
public abstract class CommonServices<T>{
	/**
	 * The constructor casts the given Context to Activity, so passing a non-Activity Context
	 * throws ClassCastException. The Activity is used for the dialog, getApplication and
	 * startActivity.
	 */
	private Activity context;
	private boolean isCreateHandle;
	private Handler handler;
	private boolean isShowDialog = false;
	private Dialog dialog;

	public CommonServices(Context context){
		this.context = (Activity) context;
		isCreateHandle = true;
		// Handler() binds to the Looper of the constructing thread, so the object must be created
		// on a thread that has a Looper, normally the UI thread. The worker uses this Handler to
		// close the dialog there.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						closeDialog();
						break;
				}
			};
		};
	}  
	
	/**
	 * The dialog is shown on the calling thread before the worker starts. Each call starts a new
	 * thread.
	 */
	public void exeuce(){
		showDialog();
		LoadDataThread loadDataThread = new LoadDataThread();
		loadDataThread.start();
	}
	
	private final class LoadDataThread extends Thread{

		@Override
		public void run() {
			super.run();
			// With no network, onLoadFailure is called and run still falls through to the
			// dialog-closing message.
			if(!Utils.isNetWorkOk(context)){
				onLoadFailure("网络异常");
			}else{
				WebConnectInfo webConnect = getWebConnectInfo();
				// A null WebConnectInfo sends no request and calls neither callback; only the
				// dialog is closed.
				if(webConnect != null){
					try{
						String returnResult = null;
						// The refresh token is what gets sent, and it is an empty string when no
						// token info is stored.
						String token = "";
						XXApplication appxx = (XXApplication) context.getApplication();
						if(appxx.getAccessTokenResultInfo()!=null){
							token = appxx.getAccessTokenResultInfo().getRefreshToken();
						}
						Logger.e("webConnect.getuRL() : "+webConnect.getuRL());
						// A URL that does not contain "http" is treated as relative. Its first
						// four characters are dropped and the current service URL is prepended,
						// for example "abcd/list" becomes base + "/list".
						if(webConnect.getuRL().indexOf("http")==-1){
							Logger.e("webConnect.getuRL() : "+webConnect.getuRL());
							ServiceConfig.getInstant().initData(context);
							webConnect.setuRL(((XXApplication) context.getApplication()).getNowServicesUrl()+webConnect.getuRL().substring(4));
							Logger.e("webConnect.getuRL() : "+webConnect.getuRL());
						}
						// Any other request method leaves returnResult null, which is reported as
						// no data.
						if(WebConnectInfo.GET.equals(webConnect.getRequestMethod())){
							returnResult = HttpUtil.sendHttpGet(webConnect.getuRL(), webConnect.getParame(), "UTF-8",token,webConnect.isHttpRequest(),onTokenListener);
						}else if(WebConnectInfo.POST.equals(webConnect.getRequestMethod())){
							returnResult = HttpUtil.sendHttpPost(webConnect.getuRL(), webConnect.getBodyEntity(),"UTF-8",token, webConnect.isHttpRequest(),onTokenListener);
						}else if(WebConnectInfo.PUT.equals(webConnect.getRequestMethod())){
							returnResult = HttpUtil.sendHttpPut(webConnect.getuRL(), webConnect.getBodyEntity(),"UTF-8",token, webConnect.isHttpRequest(),onTokenListener);
						}
						if(returnResult == null || "null".equals(returnResult) || returnResult.equals("anyType{}")){
							onLoadFailure("当前没有数据!");
						}else{
							if(returnResult != null){
								T result = null;
								try{
									Logger.e("returnResult "+returnResult);
									// If parsing throws, the failure is reported and result stays
									// null, so onLoadSuccess is skipped. If JsonToBean returns
									// null, neither callback runs.
									result = JsonToBean(returnResult);
								}catch(Exception e){
									e.printStackTrace();
									onLoadFailure("亲，服务解析出错了，请稍后继续！");
								}
								if(result != null){
									onLoadSuccess(result);
								}
							}
						}
					} catch (KeyManagementException e) {
						e.printStackTrace();
						onLoadFailure("初始化密钥管理器异常，请联系开发人员！");
					} catch (UnrecoverableKeyException e) {
						e.printStackTrace();
						onLoadFailure("密钥无法从密钥库获得异常，请联系开发人员！");
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						onLoadFailure("协议异常，请联系开发人员！");
					} catch (KeyStoreException e) {
						e.printStackTrace();
						onLoadFailure("密钥库异常，请联系开发人员！");
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
						onLoadFailure("SSL生成算法异常，请联系开发人员！");
					} catch (CertificateException e) {
						e.printStackTrace();
						onLoadFailure("证书异常，请联系开发人员！");
					} catch (ConnectTimeoutException e) {
						e.printStackTrace();
						onLoadFailure("服务超时，请稍候！");
					} catch (SocketTimeoutException e) {
						e.printStackTrace();
						onLoadFailure("服务超时，请稍候！");
					} catch (IOException e) {
						e.printStackTrace();
						onLoadFailure("服务异常，请稍候！");
					}
				}
			}
			if(isCreateHandle){
				// This is reached after every path above that ends normally, failures included,
				// because isCreateHandle is set true in the constructor.
				handler.sendEmptyMessage(0);
			}
		}
		
	}
	
	private void showDialog(){
		// setShowDialog(true) has to be called before exeuce for a dialog to appear. An existing
		// dialog is reused.
		if(isShowDialog){
			if(dialog==null){
				dialog = new Dialog(context, R.style.loadingDialog);
				dialog.setContentView(R.layout.dialog_loading);
			}
			dialog.show();
		}
	}
	
	private void closeDialog(){
		if(dialog != null){
			dialog.dismiss();
			// Clearing the reference makes the next showDialog build a new dialog.
			dialog = null;
		}
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}

	public abstract WebConnectInfo getWebConnectInfo();
	
	public abstract void onLoadSuccess(T result);
	
	public abstract void onLoadFailure(String errMessg);
	
	/**
	 * JsonToBean runs on the worker thread, and any exception it throws is reported as a parse
	 * failure.
	 */
	public abstract T JsonToBean(String json)throws JsonSyntaxException, JsonParseException;

	/**
	 * Passed to every HttpUtil call. Code 10000 stores a refreshed token pair, and code 30000
	 * clears the session and redirects to login.
	 */
	private onTokenListener onTokenListener = new onTokenListener() {
		@Override
		public void onTokenDone(int result, String content) {
			XXApplication xxApplication = (XXApplication) context.getApplication();
			 if(result == 10000){ // 更新token
				Logger.e("更新token");
				// content is split on "&&", for example "a1&&r1" gives access part "a1" and
				// refresh part "r1". Each part is stored in memory and passed through
				// AESUtils.doSavePwd with the application's saved key.
				if(content != null && content.length() > 0  && content.contains("&&")){
					String[] dateT = content.split("&&");
					xxApplication.setAccessTokenResultInfo(new AccessTokenResultInfo(dateT[0], dateT[1]));
					SharedPreferencesUtils.getInstent(context).setSP("tempToken", AESUtils.doSavePwd(xxApplication.getSavedexKey(), dateT[0]));
					SharedPreferencesUtils.getInstent(context).setSP("tempRefToken", AESUtils.doSavePwd(xxApplication.getSavedexKey(), dateT[1]));
				}
			} else if(result == 30000){// token失效，登出
				Logger.e("token失效，登出");

				// Logout empties the tokens, user, account and wallet info, phone number and the
				// saved "temppwd" entry.
				xxApplication.setAccessTokenResultInfo(new AccessTokenResultInfo("", ""));
				xxApplication.setUserResultInfo(null);
				xxApplication.setAcctInfoListVO(null);
				xxApplication.setAccountWalletListVO(null);
				xxApplication.setPhoneNumber("");
				SharedPreferencesUtils.getInstent(context).setSP("temppwd", "");

				{//跳转到登录界面
					Logger.e("context.getClass().toString()"+context.getClass().toString());
					// Class.toString() yields "class " plus the full name, so indexOf matches on
					// that name. No redirect happens from the welcome, order or login screens.
					if(context.getClass().toString().indexOf("com.selmenix.zksdlsaicar.XiexWelComeAct") < 0 && context.getClass().toString().indexOf("com.ls.bs.android.xiex.ui.mine.OrderFragmentAct") < 0 ){
						LogUtil.e("context.getClass().toString()====1"+context.getClass().toString());
						if (context.getClass().toString().indexOf("com.ls.bs.android.xiex.ui.mine.OrderFragmentAct") < 0 &&
								context.getClass().toString().indexOf("com.ls.bs.android.xiex.ui.mine.LoginAct") < 0) {
							try {
								// LoginAct is loaded by name and started with comeFrom "401" and
								// the CLEAR_TOP and NEW_TASK flags.
								Class clazz = Class.forName("com.ls.bs.android.xiex.ui.mine.LoginAct");
								Intent intent = new Intent(context, clazz);
								intent.putExtra("comeFrom", "401");
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						}else {
							LogUtil.e("had token done");
						}
					}
				}
			}
		}
	};
}
