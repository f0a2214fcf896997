/*
 * Logs a user in by mobile number and password, then loads account data through a chain of
 * requests. submit hashes the password, posts the login and, on success, stores the encrypted
 * number and tokens in preferences and a cache file, sets them on xxApplication and starts the
 * user-info query with handler. The handler then checks the pay password, stores account info,
 * queries the wallet, and on the wallet reply picks how to leave the screen from the user's
 * account parameters. The comeFromOrder flag, set through setComeFromOrder, suppresses the
 * progress dialog and replaces finishing the screen with an order-list update.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.util.VersionUtils;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.AcctInfoListVO;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */

public class LoginAct extends BaseAct implements View.OnClickListener {

	private EditText mobileEdit, passwordEdit;
	private TextView forgetPasswordTxt, registerTxt;
	private Button loginBtn;
	private UserResultInfo loginRusultUser;// 登录结果
	private ImageView clearMobile, clearPassword;

	/**
	 * Request codes for the forgot-password and register screens; onActivityResult switches on
	 * them to refill the fields.
	 */
	private final int CODELOOKFORPSW = 0;// 忘记密码
	private final int CODEREGISTER = 1;// 免费注册
	/**
	 * When true, no progress dialog is shown during login and the successful exits call
	 * Navigation.sendUpdateOrderList instead of finish; only setComeFromOrder changes it.
	 */
	private boolean comeFromOrder=false;//是否从订单进入

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_login);

		mobileEdit = (EditText) findViewById(R.id.login_name_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		loginBtn = (Button) findViewById(R.id.login_login_btn);
		registerTxt = (TextView) findViewById(R.id.login_free_register_txt);
		forgetPasswordTxt = (TextView) findViewById(R.id.login_forget_password_txt);
		clearMobile = (ImageView) findViewById(R.id.login_name_clear);
		clearPassword = (ImageView) findViewById(R.id.login_password_clear);
		TextView txtTitle=(TextView) findViewById(R.id.txtTitle);
		if(txtTitle!=null){
			txtTitle.setText(getString(R.string.title_login));
		}
		LinearLayout linBack=(LinearLayout) findViewById(R.id.linBack);
		if(linBack!=null){
			linBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A desktop activity is started by class name only when the screen was opened
					// with extra comeFrom equal to "401". NEW_TASK and CLEAR_TOP bring an existing
					// instance forward with the activities above it cleared. The screen finishes
					// either way, even when the class cannot be found.
					if("401".equals(getIntent().getStringExtra("comeFrom"))){
						try {
							Class<?> clazz = Class.forName("com.selmenix.zksdlsaicar.DesktopAct");
							Intent i = new Intent(LoginAct.this, clazz);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |  
								     Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}				
					finish();
				}
			});
		}
		// Each clear icon follows its field: it is hidden while the text is empty and shown as
		// soon as the field holds any character.
		mobileEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				if ("".equals(string) || string.length() == 0) {
					clearMobile.setVisibility(View.GONE);
				} else {
					clearMobile.setVisibility(View.VISIBLE);
				}
			}
		});
		passwordEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String string = s.toString();
				if ("".equals(string) || string.length() == 0) {
					clearPassword.setVisibility(View.GONE);
				} else {
					clearPassword.setVisibility(View.VISIBLE);
				}
			}
		});
		forgetPasswordTxt.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registerTxt.setOnClickListener(this);
		clearMobile.setOnClickListener(this);
		clearPassword.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// The saved mobile number is stored encrypted under the application's saved key, so it is
		// decrypted before it refills the field; an empty result leaves the field blank.
		String phoneNumber = SharedPreferencesUtils.getInstent(this).getStringSP("phoneMoblie");
		phoneNumber = AESUtils.getSavePwd(xxApplication.getSavedexKey(), phoneNumber);
		if (!StringUtil.isEmpty(phoneNumber)) {
			mobileEdit.setText(phoneNumber);
		}
		SharedPreferencesUtils.getInstent(this).deleteFile();

	}
	
	/**
	 * 提交登录
	 */
	public void submit() {
		if(!comeFromOrder){
			showProgress();
		}
		// 提交数据
		JSONObject JSONObJEC = new JSONObject();
		// The number is captured as a final local so the callback saves the number that was
		// actually submitted, even if the field is edited while the request runs.
		final String phoneNUmber = mobileEdit.getText().toString();
		try {
			JSONObJEC.put("mobile", phoneNUmber);
			password = passwordEdit.getText().toString();
			try {
				// The password is replaced by the result of RegisterAct.getMd5_16 before sending;
				// if the digest is unavailable a toast is shown and the request still goes out.
				password = RegisterAct.getMd5_16(password);
			} catch (NoSuchAlgorithmException e) {
				Toast.makeText(this, "不支持的密码格式", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			JSONObJEC.put("loginChannel", "01");
			JSONObJEC.put("ipAddress", "127.0.0.1");
			JSONObJEC.put("facilityType", "android");

			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// String concatenation turns a null device id into the text "null" instead of failing
			// the put.
			JSONObJEC.put("facilityNo", "" + tm.getDeviceId());

			JSONObJEC.put("appVersion", "" + VersionUtils.getVersionName(this));
			JSONObJEC.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(BaseService.AppUtils.CUSTLOGIN.toString(), JSONObJEC.toString(), new LSHttpListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				// On success the progress dialog stays open; it is closed later in handler case 1,
				// 1000 or 1003.
				loginRusultUser = UserResultInfo.putJson(content);
				if (loginRusultUser.isSuccess()) {
					toast(loginRusultUser.rtnMsg, Toast.LENGTH_SHORT);
					// The number, token and refresh token are each encrypted with the same saved
					// key before storage, and the same three values plus the app version are
					// written again as one JSON string to the file cache.
					SharedPreferencesUtils.getInstent(LoginAct.this).setSP("phoneMoblie", AESUtils.doSavePwd(xxApplication.getSavedexKey(), phoneNUmber));
					xxApplication.setUserResultInfo(loginRusultUser);
					xxApplication.setPhoneNumber(phoneNUmber);
					SharedPreferencesUtils.getInstent(LoginAct.this).setSP("tempToken",
							AESUtils.doSavePwd(xxApplication.getSavedexKey(), loginRusultUser.getToken()));
					SharedPreferencesUtils.getInstent(LoginAct.this).setSP("tempRefToken",
							AESUtils.doSavePwd(xxApplication.getSavedexKey(), loginRusultUser.getRefreshToken()));
					// 用于写入文件缓存信息
					JSONObject saveObj = new JSONObject();
					try {
						saveObj.put("version", VersionUtils.getVersionName(LoginAct.this));
						saveObj.put("phoneMoblie", AESUtils.doSavePwd(xxApplication.getSavedexKey(), phoneNUmber));
						saveObj.put("tempToken", AESUtils.doSavePwd(xxApplication.getSavedexKey(), loginRusultUser.getToken()));
						saveObj.put("tempRefToken", AESUtils.doSavePwd(xxApplication.getSavedexKey(), loginRusultUser.getRefreshToken()));
						SharedPreferencesUtils.getInstent(LoginAct.this).setSave4File(saveObj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AccessTokenResultInfo mAccsTokenRsultInfo = new AccessTokenResultInfo(loginRusultUser.getToken(), loginRusultUser.getRefreshToken());
					xxApplication.setAccessTokenResultInfo(mAccsTokenRsultInfo);

					// queryUserInfo is given handler, so the next step of the login arrives as a
					// message. The push alias is the customer number, "V" and the sort code; for
					// example "123" and "02" give "123V02".
					PublicService.queryUserInfo(LoginAct.this, handler, xxApplication.getPhoneNumber());
					initJPUSH(loginRusultUser.getCustNo() + "V" + loginRusultUser.getCustSortCode());
				} else {
					if(!comeFromOrder){
						closeProgress();
					}
					toast(loginRusultUser.rtnMsg);
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A failed request closes the dialog unless login came from an order, and toasts
				// the raw response content.
				if(!comeFromOrder){
					closeProgress();
				}
				toast(content);
			}
		});
	}
	/**
	 * Each case moves the chain on or ends it: case 1 carries an error text shown in a dialog,
	 * 1000 carries account info and 1003 carries wallet info; any other code is ignored.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(!comeFromOrder){
					closeProgress();
				}
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 1000:
				// The pay-password check starts before the null test, so it runs even when account
				// info is missing; a null result ends the chain with an error toast and no wallet
				// query.
				AcctInfoListVO acctInfoListVO = (AcctInfoListVO) msg.obj;
				loadCheckPAYPWD();// 查询支付密码
				if (acctInfoListVO == null) {
					if(!comeFromOrder){
						closeProgress();
					}
					toast(getString(R.string.toast_login_error));
					return;
				} else {
					xxApplication.setAcctInfoListVO(acctInfoListVO);
					// Passing handler again makes the wallet reply come back as another message to
					// this same handler.
					PublicService.queryWallet(LoginAct.this, handler, xxApplication.getPhoneNumber());
				}
				break;
			case 1003:
				AccountWalletListVO accWalletInfo = (AccountWalletListVO) msg.obj;
				xxApplication.setAccountWalletListVO(accWalletInfo);
				// Only account entries whose extra parameter is "01" are acted on, and their value
				// picks the exit: with "03" the soft keyboard is also hidden before finishing,
				// "02" just finishes, and any other value may open the certificate screen first.
				ArrayList<UserResultAccListVO> arrAccLists = xxApplication.getUserResultInfo().getArrAccListVO();
				for (int i = 0; i < arrAccLists.size(); i++) {
					UserResultAccListVO useraccVO = arrAccLists.get(i);
					if ("01".equals(useraccVO.getExtraAccParam())) {
						if (!StringUtil.isEmpty(useraccVO.getExtraAccParamValue()) && "03".equals(useraccVO.getExtraAccParamValue())) {
							if (!comeFromOrder) {
								closeProgress();
							}
							if (!comeFromOrder) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
								finish();
							} else {
								Navigation.sendUpdateOrderList(LoginAct.this);
							}
						} else if (!StringUtil.isEmpty(useraccVO.getExtraAccParamValue()) && "02".equals(useraccVO.getExtraAccParamValue())) {
							if (!comeFromOrder) {
								closeProgress();
							}
							if (!comeFromOrder) {
								finish();
							} else {
								Navigation.sendUpdateOrderList(LoginAct.this);
							}
						} else {
							if (!comeFromOrder) {
								closeProgress();
							}
							// When the intent carried isNeedCheck true, the first-login flag is
							// set to false in preferences and the certificate screen opens before
							// this screen finishes.
							boolean isNeedCheck = getIntent().getBooleanExtra("isNeedCheck", false);
							if (isNeedCheck) {
								// 是否第一次登录通过该标识来判断
								SharedPreferencesUtils.getInstent(LoginAct.this).setBooleanSP("isFirstLogin", false);
								// 跳转到认证界面
								Navigation.gotoCertificateAct(LoginAct.this);
							}
							if (!comeFromOrder) {
								finish();
							} else {
								Navigation.sendUpdateOrderList(LoginAct.this);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 登录事件监听器
	 */
	public void onClick(View view) {
		// Forgot password and register open for a result, so their returned number and password
		// can refill the fields; the login button submits only after isAllWrite passes.
		int viewId = view.getId();
		if (viewId == R.id.login_forget_password_txt) {
			Intent passwordModifyIntent = new Intent(this, LookForPswPhoneActivity.class);
			start_ActivityForResult(passwordModifyIntent, CODELOOKFORPSW);
		} else if (viewId == R.id.login_login_btn) {
			if (isAllWrite()) {
				submit();
			}
		} else if (viewId == R.id.login_free_register_txt) {
			if(!comeFromOrder){
				xxApplication.addHistory(this);
			}
			Intent registerIntent = new Intent(this, RegisterAct.class);
			start_ActivityForResult(registerIntent, CODEREGISTER);
		} else if (viewId == R.id.login_name_clear) {
			mobileEdit.setText("");
		} else if (viewId == R.id.login_password_clear) {
			passwordEdit.setText("");
		}

	}

	/**
	 * 登录必填项判断
	 * 
	 * @return 是否通过
	 */
	private boolean isAllWrite() {
		// The mobile field is checked first, so an empty number is reported even when the password
		// is also empty; each failure shows one dialog and returns false.
		boolean flag = false;
		if (Utils.isNull(mobileEdit.getText().toString())) {
			showAlerDialog("提示", "手机号码不能为空", null);
		} else if (Utils.isNull(passwordEdit.getText().toString())) {
			showAlerDialog("提示", "密码不能为空", null);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 忘记密码或注册返回后回填手机号和密码
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODELOOKFORPSW:
			// The forgot-password result is used whenever data is present, whatever the result
			// code; "" + null puts the text "null" into a field when an extra is missing.
			if (data != null) {
				mobileEdit.setText("" + data.getStringExtra("phone"));
				passwordEdit.setText("" + data.getStringExtra("psw"));
			}
			break;
		case CODEREGISTER:
			// The register result is used only for RESULT_OK, and it reads the extras userName and
			// userPass instead of phone and psw.
			if (resultCode == RESULT_OK) {
				mobileEdit.setText("" + data.getStringExtra("userName"));
				passwordEdit.setText("" + data.getStringExtra("userPass"));
			}
			break;
		}
	}

	/**
	 * 创建登录界面Intent
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, LoginAct.class);
		return intresult;

	}
	/**
	 * 创建登录界面Intent
	 * 
	 * @param context
	 * @param isNeedCheck
	 */
	public static Intent createIntent(Context context,boolean isNeedCheck) {
		// isNeedCheck is read in handler case 1003 to decide whether the certificate screen opens
		// after login.
		Intent intresult = new Intent(context, LoginAct.class);
		intresult.putExtra("isNeedCheck", isNeedCheck);
		return intresult;
	}
	
	/**
	 * Posts the stored mobile number and sets xxApplication's pay-password flag to true only when
	 * the reply head reports success. A failed request or any other reply sets it to false, and an
	 * unparseable reply leaves it unchanged.
	 */
	private void loadCheckPAYPWD() {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", xxApplication.getPhoneNumber());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(BaseService.AppUtils.URLJUDGEPAYPASSWORD.toString(), json.toString(), new LSHttpListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseVO baseVo = new BaseVO();
					BaseVO.initReturnHead(baseVo, new JSONObject(content));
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

	/**
	 * Holds the password as submit sends it, hashed when the digest is available.
	 */
	private String password="";
	private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;
    // 初始化JPUSH
	private void initJPUSH(String userNo){
		// 初始化 JPush
        JPushInterface.init(getApplicationContext());
      //极光别名推送
		JPushInterface.setAlias(this, userNo, new TagAliasCallback() {
			// The alias callback only logs the result code and alias, so the outcome of setting
			// the alias is visible only in the log.
			@Override
			public void gotResult(int arg0, String arg1, Set<String> arg2) {
				Log.e("bs", "arg0 : "+arg0+" arg1 : "+arg1);
			}
		} );
	}
	public void setComeFromOrder(boolean comeFromOrder) {
		this.comeFromOrder = comeFromOrder;
	}
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                break;
                
            case 6002:
                ExampleUtil.isConnected(getApplicationContext());
                break;
            
            default:
                logs = "Failed with errorCode = " + code;
            }

            
        }
        
    };
}
