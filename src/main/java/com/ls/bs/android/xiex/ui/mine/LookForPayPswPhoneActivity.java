/*
 * Sets or resets a six-digit payment password using an SMS verification code. Tapping the code
 * label checks the phone field, requests a code and starts a 60-second countdown. Tapping the next
 * button validates the form and then asks the server to verify the code. A passing check submits
 * the hashed passwords, and a successful submit refreshes the application's has-payment-password
 * flag before the screen closes. Background work reports back only through the handler, which is
 * the one place that touches the views.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.services.HttpServices;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.vo.BaseVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码设置界面
 *
 */
public class LookForPayPswPhoneActivity extends BaseAct implements View.OnClickListener {

	private EditText phoneEdit, identifyCodeEdit,pswEdit,surePswEdit,psw_submit_old_psw;
	private TextView identifyCodeTxt;
	private Button nextStepBtn;
	/**
	 * Seconds shown in the countdown label. Message 4 decrements it and message 5 restores it to
	 * 60 for the next request.
	 */
	private int count = 60;
	private LinearLayout linOldPanl;

	/**
	 * Routes posted results to the UI by the value of what. 1 carries an alert text, 1000 and 1001
	 * carry code request and code check results, 4 and 5 drive the countdown, and 6 carries a
	 * successful submit.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 1000:
				IdentifyCodeInfo resultInfo = (IdentifyCodeInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1001:
				IdentifyCodeVerify identifyCodeVerify = (IdentifyCodeVerify) msg.obj;
				refreshUI(identifyCodeVerify);
				break;
			case 4:
				// The value is decremented before it is shown, so starting from 60 the first tick
				// reads 59. After the thread's 59 tick messages the label reads 1, and message 5
				// arrives one second later.
				count--;
				identifyCodeTxt.setText(count + "秒后重新获取");
				break;
			case 5:
				count = 60;
				identifyCodeTxt.setText("获取验证码");
				identifyCodeTxt.setTextColor(getResources().getColor(R.color.app_common_green));
				identifyCodeTxt.setClickable(true);
				break;
			case 6:
				ResultInfo resultInfo2 = (ResultInfo) msg.obj;
				refreshUI(resultInfo2);
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_look_for_pay_psw_phone);

		initTitleBar("支付密码设置", "", null);

		phoneEdit = (EditText) findViewById(R.id.psw_phone_phone_edit);
		identifyCodeEdit = (EditText) findViewById(R.id.psw_identify_code_identify_code_edit);
		identifyCodeTxt = (TextView) findViewById(R.id.psw_identify_code_identify_code_txt);
		nextStepBtn = (Button) findViewById(R.id.psw_phone_next_step_btn);
		pswEdit = (EditText) findViewById(R.id.psw_submit_psw_edit);
		surePswEdit = (EditText) findViewById(R.id.psw_submit_sure_psw_edit);
		psw_submit_old_psw = (EditText) findViewById(R.id.psw_submit_old_psw);
		linOldPanl = (LinearLayout) findViewById(R.id.linOldPanl);

		nextStepBtn.setOnClickListener(this);
		identifyCodeTxt.setOnClickListener(this);

		// An ext_id of "01" hides the old-password panel. That visibility later decides whether
		// isAllOk requires an old password and whether submitLookFor sends one.
		if("01".equals(getIntent().getStringExtra("ext_id"))){
			linOldPanl.setVisibility(View.GONE);
		}else{
			linOldPanl.setVisibility(View.VISIBLE);
		}
	}

	public void query() {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("mobile", phoneEdit.getText().toString());
		// The verification type "03" is passed through unchanged with the typed mobile number.
		parame.put("verifyType", "03");
		PublicService.queryIdentifyCode(this, handler, parame);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.psw_phone_next_step_btn) {
			// Password checks run before the phone and code checks. Because of the short-circuit,
			// the user sees only the first failing alert.
			if (isAllOk() && isAllWrite(true)) {
				PublicService.verifyIdentifyCode(this, handler, phoneEdit.getText().toString(), identifyCodeEdit.getText().toString());
			}
		} else if (id == R.id.psw_identify_code_identify_code_txt) {
			if (isAllWrite(false)) {
				query();
				// The countdown starts as soon as the request is issued, whatever the server later
				// answers.
				sethqyzm();
			}
		}
	}
	private void sethqyzm() {
		identifyCodeTxt.setClickable(false);
		identifyCodeTxt.setTextColor(getResources().getColor(R.color.app_common_grey));
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For i from 60 to 2 it posts a tick, and at i equal to 1 it posts the reset. Each
				// post is followed by a one-second sleep, so the whole cycle takes about 60
				// seconds.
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
						// An interrupt ends the loop without posting message 5, so the label keeps
						// its grey, unclickable state.
						break;
					}
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// On request 0 with RESULT_OK, the phone and psw extras are copied into this screen's
			// own result before it closes.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("phone", data.getStringExtra("phone"));
				intent.putExtra("psw", data.getStringExtra("psw"));
				setResult(RESULT_OK, intent);
				finish_Activity();
			}
			break;
		}
	}

	/**
	 * Reached through message 6, only after the server accepted the new password.
	 */
	private void refreshUI(ResultInfo resultInfo){
		Toast.makeText(this,"重置密码成功",Toast.LENGTH_SHORT).show();
		loadCheckPAYPWD();
	}

	/**
	 * 重新获取是否设置过支付密码状态
	 */
	private void loadCheckPAYPWD(){
		JSONObject json = new JSONObject();
		try {
			// Uses the phone number stored in the application, not the one typed on this screen.
			json.put("mobile", xxApplication.getPhoneNumber());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpServices httpService = HttpServices.getIntsant(this);
		httpService.getWebService(BaseService.AppUtils.URLJUDGEPAYPASSWORD.toString(),json.toString() , new LSHttpListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseVO baseVo = new BaseVO();
					BaseVO.initReturnHead(baseVo, new JSONObject(content));
					// The flag follows the success field of the response head. If parsing fails,
					// the flag keeps its old value but the screen still closes.
					if(baseVo.isSuccess()){
						xxApplication.setSetPWD(true);
					}else{
						xxApplication.setSetPWD(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish_Activity();
			}
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A network failure sets the flag to false and also closes the screen, so every
				// path ends the activity.
				xxApplication.setSetPWD(false);
				finish_Activity();
			}
		});
	}

	private void refreshUI(IdentifyCodeInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
	}

	private void refreshUI(IdentifyCodeVerify resultInfo) {
		// Only an IfoCheckState of "1" counts as a passed check and moves on to the submit. Any
		// other value shows the server's message.
		if ("1".equals(resultInfo.getIfoCheckState())) {
			submitLookFor();
		} else {
			showAlerDialog("提示", resultInfo.getReturnMsg(), null);
		}
	}

	/**
	 * With isAll false only the phone number is required, which is used before requesting a code.
	 * With true the code is required as well. It shows at most one alert and returns false after
	 * it.
	 */
	public boolean isAllWrite(boolean isAll){
		boolean isAllOk = false;
		if (Utils.isNull(phoneEdit.getText().toString())) {
			showAlerDialog("提示", "手机号码不能为空！", null);
		} else if (isAll&&(Utils.isNull(identifyCodeEdit.getText().toString()))) {
			showAlerDialog("提示","验证码不能为空！", null);
		} else {
			isAllOk = true;
		}
		return isAllOk;
	}

	/**
	 * 提交支付密码修改
	 */
	public void submitLookFor(){
		CommonServices<ResultInfo> service = new CommonServices<ResultInfo>(this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The account mobile comes from the application, so the phone typed for the code
				// is used only for the code request and its check.
				parame.put("mobile", xxApplication.getPhoneNumber());
				String password = pswEdit.getText().toString();
				String oldPassWord = psw_submit_old_psw.getText().toString();
				try {
					// Both values are reduced to a 16-character MD5 form by RegisterAct. If the
					// algorithm is unavailable, a toast is shown and the request is still built
					// with the values the variables hold.
					password = RegisterAct.getMd5_16(password);
					oldPassWord = RegisterAct.getMd5_16(oldPassWord);
				} catch (NoSuchAlgorithmException e) {
					Toast.makeText(LookForPayPswPhoneActivity.this,"不支持的密码格式",Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

				parame.put("newPassword",password);// 新密码md5
				parame.put("passwordType", "02");
				// The old password is sent only when its panel is shown, matching the rule
				// enforced in isAllOk.
				if(linOldPanl.getVisibility() == View.VISIBLE) {
					parame.put("oldPassword", oldPassWord);// 旧密码md5
				}
				return new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLCHANGEPASS, null,
						XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A success code posts message 6. A non-success result posts its message as an
				// alert. A null result posts nothing.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(6,data).sendToTarget();
				} else {
					if (data != null)
						handler.obtainMessage(1,
								data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				// The error text from the service is shown unchanged in an alert.
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// Gson parses the whole response body into a single ResultInfo.
				return (ResultInfo) GsonUtils.getMutileBean(json,
						new TypeToken<ResultInfo>() {
						}.getType());
			}
		};
		service.exeuce();
	}

	/**
	 * Checks run in this order: new password present, exactly 6 characters, digits only,
	 * confirmation present, both equal, then old password when its panel is visible. For example,
	 * "12345" fails the length check and "12a456" fails the digit check.
	 */
	public boolean isAllOk(){
		boolean isAllOk = false;
		if (Utils.isNull(pswEdit.getText().toString())) {
			showAlerDialog("提示", "密码不能为空！", null);
		}else if (pswEdit.getText().toString().length()!= 6){
			showAlerDialog("提示", "支付密码为6位数字", null);
		}  else if (!StringUtil.isNumberDigit(pswEdit.getText().toString())) {
			showAlerDialog("提示", "不支持的密码格式", null);
		} else if (Utils.isNull(surePswEdit.getText().toString())) {
			showAlerDialog("提示", "确认密码不能为空！", null);
		} else if (!pswEdit.getText().toString().equals(surePswEdit.getText().toString())) {
			showAlerDialog("提示", "密码和确认密码不同，请检查！", null);
		} else if (linOldPanl.getVisibility() == View.VISIBLE && Utils.isNull(psw_submit_old_psw.getText().toString())) {
			showAlerDialog("提示", "确认密码不能为空！", null);
		} else {
			isAllOk = true;
		}
		return isAllOk;
	}
}
