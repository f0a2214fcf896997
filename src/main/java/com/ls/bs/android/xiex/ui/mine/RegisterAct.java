/*
 * Registers a new account in three steps. A tap on the code label asks the server to text a
 * verification code and starts a 60-second countdown. A tap on submit checks the form and has the
 * server check the code, and only a check state of "1" posts the phone and the hashed password.
 * Results come back to the single handler: 1000 and 1001 for the code request and check, 0 and 1
 * for registration, and 4 and 5 for the countdown. The handler does every view update, including
 * those for the shared count field.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.MD5Utils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 免费注册：手机号、短信验证码、登录密码
 */
public class RegisterAct extends BaseAct implements View.OnClickListener {

	private EditText phoneEdit;// 手机号
	private EditText secureCodeEdit;// 验证码
	private EditText pswEdit;// 密码
	private EditText surePswEdit;// 确认密码
	private TextView hqyzm;// 获取验证码
	private Button registerBtn;// 注册
	/**
	 * Seconds left on the code label. Each what-4 message decrements it before display, so it
	 * shows 59 down to 1, once a second. The what-5 message then resets it to 60.
	 */
	private int count = 60;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 注册成功
			case 0:
				closeProgress();
				refreshUI((ResultInfo) msg.obj);
				break;
			// 错误提示
			case 1:
				closeProgress();
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			// 再次获取验证码倒计时
			case 4:
				count--;
				hqyzm.setText(count + "秒后重新获取");
				break;
			// Sent on the countdown's last pass. It restores the label's text, colour and
			// clickability, and resets count so the next request starts again from 60.
			case 5:
				count = 60;
				hqyzm.setText(getString(R.string.txt_get_secure_code));
				hqyzm.setTextColor(getResources().getColor(R.color.app_common_green));
				hqyzm.setClickable(true);
				break;
			// 获取验证码
			case 1000:
				IdentifyCodeInfo identifyCodeInfo = (IdentifyCodeInfo) msg.obj;
				Utils.showToast(identifyCodeInfo.getReturnMsg());
				break;
			// 校验验证码
			case 1001:
				IdentifyCodeVerify code = (IdentifyCodeVerify) msg.obj;
				// Registration is submitted only when the server marks the code with "1". The
				// progress dialog opened in onClick stays up through submit until case 0 or 1
				// closes it.
				if ("1".equals(code.getIfoCheckState())) {
					submit();
				} else {
					closeProgress();
					showAlerDialog("温馨提示", code.getReturnMsg(), null);
				}
				break;
			}
		};
	};

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_register);
		initTitleBar(getString(R.string.title_register), "", null);

		phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
		secureCodeEdit = (EditText) findViewById(R.id.register_secure_code_edit);
		hqyzm = (TextView) findViewById(R.id.hqyzm);
		pswEdit = (EditText) findViewById(R.id.register_psw_edit);
		surePswEdit = (EditText) findViewById(R.id.register_sure_psw_edit);
		registerBtn = (Button) findViewById(R.id.register_submit_btn);

		hqyzm.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (isOnClickLimit())
			return;
		int id = view.getId();
		if (id == R.id.hqyzm) {
			String mobileString = phoneEdit.getText().toString();
			// Only the length is checked here, so any 11-character text is sent.
			if (mobileString.length() == 11) {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", mobileString);
				parame.put("verifyType", "01");// 验证码类型：注册
				PublicService.queryIdentifyCode(this, handler, parame);
				// The countdown starts as soon as the request is sent, without waiting for the
				// reply, and the label stays unclickable until it ends.
				sethqyzm();
			} else {
				showAlerDialog("提示", "请输入正确的手机号码", null);
			}
		} else if (id == R.id.register_submit_btn) {
			// isAllWrite shows its own alert when a check fails, so nothing else happens here when
			// it returns false.
			if (isAllWrite()) {
				showProgress();
				PublicService.verifyIdentifyCode(this, handler, phoneEdit.getText().toString(),
						secureCodeEdit.getText().toString());
			}
		}
	}

	/**
	 * 提交注册
	 */
	public void submit() {
		// The anonymous CommonServices supplies the request body, the JSON parsing and the outcome
		// callbacks, and exeuce runs it. Both outcomes return through the handler as what 0 or 1.
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", phoneEdit.getText().toString());
				// The server receives the 16-character MD5 slice from getMd5_16, not the typed
				// password.
				parame.put("password", getPswMd5());
				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLREGISER, null,
						XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				return (ResultInfo) GsonUtils.getMutileBean(json, new TypeToken<ResultInfo>() {
				}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * 注册成功：回填登录界面的手机号和密码，进入注册成功界面（自动登录）
	 */
	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		String phone = phoneEdit.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("userName", phone);
		intent.putExtra("userPass", pswEdit.getText().toString());
		// The result extras carry the typed password for the caller to fill in, while the next
		// screen gets the MD5 slice.
		setResult(RESULT_OK, intent);
		// 由注册成功界面清除注册路由
		xxApplication.addHistory(this);
		Navigation.gotoRegisterOKAct(this, getPswMd5(), phone);
	}

	/**
	 * Wraps getMd5_16 for the request body and the next screen, and returns an empty string if it
	 * throws NoSuchAlgorithmException.
	 */
	private String getPswMd5() {
		try {
			return getMd5_16(pswEdit.getText().toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取验证码后的倒计时
	 */
	private void sethqyzm() {
		hqyzm.setClickable(false);
		hqyzm.setTextColor(getResources().getColor(R.color.app_common_grey));
		// The background thread sends one message a second. It sends what 4 on 59 passes (i from
		// 60 down to 2) and what 5 on the last pass (i = 1). An interrupt ends the loop.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 60; i > 0; i--) {
					try {
						if (i == 1) {
							handler.sendEmptyMessage(5);
						} else {
							handler.sendEmptyMessage(4);
						}
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		}).start();
	}

	/**
	 * 是否已填写完整信息
	 */
	public boolean isAllWrite() {
		// Checks run in order and stop at the first failure, so only one alert shows. The order
		// is: phone length 11, code not blank, password of 6 to 20 letters or digits, and
		// confirmation equal to the password.
		boolean isAllWrite = false;
		if (phoneEdit.getText().toString().length() != 11) {
			showAlerDialog("提示", "请输入正确的手机号码", null);
		} else if (Utils.isNull(secureCodeEdit.getText().toString())) {
			showAlerDialog("提示", "验证码不能为空！", null);
		} else if (!StringUtil.isLetterDigit(pswEdit.getText().toString())) {
			showAlerDialog("提示", "请输入6-20位数字、大小写字母的密码", null);
		} else if (!pswEdit.getText().toString().equals(surePswEdit.getText().toString())) {
			showAlerDialog("提示", "密码和确认密码不同，请确认！", null);
		} else {
			isAllWrite = true;
		}
		return isAllWrite;
	}

	/**
	 * 16位MD5（32位MD5的第9到24位），登录、注册、改密码时发送的密码
	 */
	public static String getMd5_16(String str) throws NoSuchAlgorithmException {
		// MD5Utils returns 32 lowercase hex characters, and substring(8, 24) keeps 16 of them, the
		// 9th through the 24th.
		return MD5Utils.getMD5(str).substring(8, 24);
	}
}
