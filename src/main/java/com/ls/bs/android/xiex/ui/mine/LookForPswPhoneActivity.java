/*
 * First step of password recovery: the user enters a phone number, requests an identify code and
 * has it verified before moving on. A verified code opens LookForPswSubmitActivity with the phone
 * and code, and that screen's RESULT_OK is passed straight back to this screen's caller. Server
 * replies and countdown ticks arrive as messages on the shared handler, which also closes the
 * progress dialog opened before verification.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.IdentifyCodeInfo;
import com.selmenix.android_new_energy_car.domain.IdentifyCodeVerify;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码设置第一步
 * 
 */
public class LookForPswPhoneActivity extends BaseAct implements View.OnClickListener {

	private EditText phoneEdit, identifyCodeEdit;
	private TextView identifyCodeTxt;
	private Button nextStepBtn;
	/**
	 * Seconds left before another code can be requested; messages 4 and 5 update and reset it.
	 */
	private int count = 60;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Messages 1, 1000 and 1001 are responses, so each closes the progress dialog first;
			// the countdown messages 4 and 5 do not.
			case 1:
				closeProgress();
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			case 1000:
				closeProgress();
				IdentifyCodeInfo resultInfo = (IdentifyCodeInfo) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1001:
				closeProgress();
				IdentifyCodeVerify identifyCodeVerify = (IdentifyCodeVerify) msg.obj;
				refreshUI(identifyCodeVerify);
				break;
			case 4:
				count--;
				identifyCodeTxt.setText(count + "秒后重新获取");
				break;
			case 5:
				count = 60;
				identifyCodeTxt.setText("获取验证码");
				identifyCodeTxt.setTextColor(getResources().getColor(R.color.app_common_green));
				identifyCodeTxt.setClickable(true);
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_look_for_psw_phone);

		initTitleBar("找回密码", "", null);

		phoneEdit = (EditText) findViewById(R.id.psw_phone_phone_edit);
		identifyCodeEdit = (EditText) findViewById(R.id.psw_identify_code_identify_code_edit);
		identifyCodeTxt = (TextView) findViewById(R.id.psw_identify_code_identify_code_txt);
		nextStepBtn = (Button) findViewById(R.id.psw_phone_next_step_btn);

		nextStepBtn.setOnClickListener(this);
		identifyCodeTxt.setOnClickListener(this);
	}

	public void query() {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("mobile", phoneEdit.getText().toString());
		parame.put("verifyType", "03");
		PublicService.queryIdentifyCode(this, handler, parame);
	}

	@Override
	public void onClick(View view) {
		// When isOnClickLimit reports true the click is ignored.
		if (isOnClickLimit())
			return;
		int id = view.getId();
		if (id == R.id.psw_phone_next_step_btn) {
			// isAllWrite(true) requires both phone and code. The progress dialog stays up until
			// the handler receives message 1, 1000 or 1001.
			if (isAllWrite(true)) {
				showProgress();
				PublicService.verifyIdentifyCode(this, handler, phoneEdit.getText().toString(),identifyCodeEdit.getText().toString());
			}
		} else if (id == R.id.psw_identify_code_identify_code_txt) {
			// Only the phone is checked before a code is requested; the countdown starts right
			// after the request is sent.
			if (isAllWrite(false)) {
				query();
				sethqyzm();
			}
		}
	}
	/**
	 * Same countdown as the pay-password screen: 59 ticks of message 4 at one-second intervals,
	 * then message 5 to re-enable the button.
	 */
	private void sethqyzm() {
		identifyCodeTxt.setClickable(false);
		identifyCodeTxt.setTextColor(getResources().getColor(R.color.app_common_grey));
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Runs when LookForPswSubmitActivity, started with request code 0, returns RESULT_OK;
			// its phone and psw extras go back to this screen's caller.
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

	private void refreshUI(IdentifyCodeInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
	}

	private void refreshUI(IdentifyCodeVerify resultInfo) {
		// On check state "1" the screen is recorded with addHistory, and the next step gets the
		// phone and code as they are currently typed.
		if ("1".equals(resultInfo.getIfoCheckState())) {
			xxApplication.addHistory(this);
			Intent it = new Intent(this, LookForPswSubmitActivity.class);
			it.putExtra("phone", phoneEdit.getText().toString());
			it.putExtra("identifyCode", identifyCodeEdit.getText().toString());
			start_ActivityForResult(it, 0);
		} else {
			showAlerDialog("提示", resultInfo.getReturnMsg(), null);
		}
	}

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
}
