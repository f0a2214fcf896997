/*
 * Last step of password recovery: it takes the phone number and verification code handed over by
 * the previous screen, checks the new password on the device, then posts it to the forget-password
 * endpoint. The request callbacks pass their outcome to the handler: what 0 carries the ResultInfo
 * to refreshUI, and what 1 carries a text for an alert dialog. On success the screen returns the
 * phone and the typed password to its caller with RESULT_OK and closes.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.domain.ResultInfo;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码，最后一步提交
 *
 */
public class LookForPswSubmitActivity extends BaseAct implements View.OnClickListener{

	private Button sureBtn;
	private EditText pswEdit,surePswEdit;
	private String phone,identifyCode;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String message=(String) msg.obj;
				showAlerDialog("提示",message,null);
				break;
			case 0:
				// 成功后
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				refreshUI(resultInfo);
				break;
	
			
	
			default:
				break;
			}
		};
	};

	protected void initView() {
	 
		super.initView();
		setContentView(R.layout.activity_look_for_psw_submit);
		initTitleBar("找回密码", "", null);
		
		// Both extras come from the launching intent and are read here once. If either is missing,
		// the field is null and goes into the request as is.
		phone=getIntent().getStringExtra("phone");
		identifyCode=getIntent().getStringExtra("identifyCode");

		pswEdit= (EditText) findViewById(R.id.psw_submit_psw_edit);
		surePswEdit= (EditText) findViewById(R.id.psw_submit_sure_psw_edit);
		sureBtn= (Button)findViewById(R.id.psw_submit_sure_btn);
		
		sureBtn.setOnClickListener(this);

	}



	/* 
	 * 调用找回密码接口
	 */
	public void submit() {

		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(
				this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {
				// The body is built only when CommonServices asks for the connection info, so the
				// password is read from the field at that moment, not at click time.
				Map<String, Object> parame = new HashMap<String, Object>();
				
				parame.put("mobile", phone);
				String password =pswEdit.getText().toString();
				try {
					// The password is hashed through RegisterAct.getMd5_16 before it is sent. If
					// that throws NoSuchAlgorithmException, a toast appears and the variable keeps
					// the typed text.
					password=RegisterAct.getMd5_16(password);
				} catch (NoSuchAlgorithmException e) {
					Toast.makeText(LookForPswSubmitActivity.this, "不支持的密码格式", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				parame.put("password", password);
				parame.put("passwordType", "01");
				parame.put("verifyCode", identifyCode);//验证码

				return new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLFORGETPSW, null,
						XXApplication.gson.toJson(parame));

			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A reply counts as success only when it is non-null and its return code passes
				// ReturnCodeUtil. A null reply posts no message, so nothing is shown.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else if (data != null)
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();

			}

			@Override
			public ResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				// Logs the raw reply before Gson turns it into a single ResultInfo.
				Logger.e("URLFORGETPSW "+json);  
				return (ResultInfo) GsonUtils
						.getMutileBean(
								json,
								new TypeToken<ResultInfo>() {
								}.getType());
			}
		};
		// Starts the request; the result only arrives through the callbacks above.
		commonServices.exeuce();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.psw_submit_sure_btn://确定
			if (isAllWrite()) {
				submit();
			}
			break;
		 
		default:
			break;
		}
	}



	/**
	 * The checks run in this order and stop at the first failure, showing its dialog and returning
	 * false. Example: "abc12" is not empty but has length 5, so it stops at the length check
	 * before the character or match checks run.
	 */
	public boolean isAllWrite() {
		boolean bool = false;

		if (Utils.isNull(pswEdit.getText().toString())) {
			showAlerDialog("提示","密码不能为空！",null);
			return bool;
		}
		// Both ends are inclusive: 6 and 20 characters pass, 5 or 21 fail.
		if(pswEdit.getText().toString().length()<6||pswEdit.getText().toString().length()>20){
			showAlerDialog("提示","密码位数应在6~20位之间",null);
			return bool;
		}
		if(!StringUtil.isLetterDigit(pswEdit.getText().toString())){
			showAlerDialog("提示","请输入6-20位数字、大小写字母的密码",null);
			return bool;
		}
		if (Utils.isNull(surePswEdit.getText().toString())) {
			showAlerDialog("提示","确认密码不能为空！",null);
			return bool;
		}
		if(!pswEdit.getText().toString().equals(surePswEdit.getText().toString())){
			showAlerDialog("提示","密码和确认密码不同，请检查！",null);
			return bool;
		}

		bool = true;
		return bool;
	}

	/* 成功后刷新界面 */
	private void refreshUI(ResultInfo resultInfo) {
		Utils.showToast(resultInfo.getReturnMsg());
		
		
		
		
		Intent intent=new Intent();
		intent.putExtra("phone", phone);
		// The caller gets the plain text from the field, not the hash that was sent.
		intent.putExtra("psw", pswEdit.getText().toString());
		
		// The activity history is cleared before the result is set and this screen finishes.
		xxApplication.clearHistory();
		
		setResult(RESULT_OK, intent);
		finish_Activity();

	}

 
}
