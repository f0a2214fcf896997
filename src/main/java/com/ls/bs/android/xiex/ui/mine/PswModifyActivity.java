/*
 * Changes the logged-in user's login password. The submit button runs isAllWrite, then submit
 * sends the old and new passwords, each hashed with RegisterAct.getMd5_16, as a JSON POST through
 * CommonServices. The callbacks post to the handler. On success it shows the server message,
 * clears the stored user, account and wallet data and closes the screen; on failure it shows an
 * alert. A verification-code path also exists: a code request starts a 60-second countdown thread
 * that drives the hqyzm text through messages 4 and 5, and a 1001 verification reply calls submit
 * unless the check state is "0".
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */
public class PswModifyActivity extends BaseAct implements View.OnClickListener {

	private EditText oldPswEdit;// 旧密码
	private EditText newPswEdit;// 新密码
	private EditText confirmPswEdit;// 确认新密码
	private Button submitBtn;// 下一步，提交
	/**
	 * Seconds shown on the code button; each message 4 lowers it by one, and message 5 resets it
	 * to 60.
	 */
	private int count = 60;
	private EditText mobile, secureCode; //手机号,服务密码
	private TextView hqyzm;//获取验证码
	private String flag = "";

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_psw_modify);
		initTitleBar("登录密码设置", "", null);

		oldPswEdit = (EditText) findViewById(R.id.psw_modify_old_psw_edit);
		newPswEdit = (EditText) findViewById(R.id.psw_modify_new_psw_edit);
		confirmPswEdit = (EditText) findViewById(R.id.psw_modify_confirm_psw_edit);
		submitBtn = (Button) findViewById(R.id.psw_modify_submit_btn);
		mobile = (EditText) findViewById(R.id.register_phone_edit);
		secureCode = (EditText) findViewById(R.id.register_secure_code_edit);

		submitBtn.setOnClickListener(this);

	}

	/**
	 * 提交
	 */
	public void submit() {

		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(
				this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", xxApplication.getPhoneNumber());
				String oldPsw = oldPswEdit.getText().toString();
				String newPsw = newPswEdit.getText().toString();
				try {
					oldPsw = RegisterAct.getMd5_16(oldPsw);//16位MD5
					newPsw = RegisterAct.getMd5_16(newPsw);//16位MD5
				} catch (NoSuchAlgorithmException e) {
					Toast.makeText(PswModifyActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} 
				parame.put("passwordType", "01");
				parame.put("oldPassword", oldPsw);
				parame.put("newPassword", newPsw);
				// The body is the parameter map serialized with the application's Gson and posted
				// to the password-change URL.
				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLCHANGEPASS,null, XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// A success code goes to message 0 with the whole result, and any other code goes
				// to message 1 with the server text; null data posts nothing.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				}else if(data != null){
					handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
				}
			}

			@Override
			public void onLoadFailure(String error) {
				// Transport or parse failures reuse message 1, so the user sees the error text in
				// the same alert.
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public ResultInfo JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				// TypeToken gives GsonUtils the target type for parsing the response JSON into a
				// ResultInfo.
				Type userResultInfo = new TypeToken<ResultInfo>() {}.getType();
				return (ResultInfo) GsonUtils.getMutileBean(json,userResultInfo);
			}
		};

		// Starts the request; the overridden methods above supply the request and receive the
		// outcome.
		commonServices.exeuce();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
		    switch (msg.what) {
			//修改密码成功
		    case 0:
				ResultInfo resultInfo = (ResultInfo)msg.obj;
				refreshUI(resultInfo);
				break;
		  //修改密码失败
			case 1:
				String message = (String) msg.obj;						
				showAlerDialog("提示", message,
						null);
				break;
			//再次获取验证码
			case 4 :
				count--;
				hqyzm.setText(count + "秒后重新获取");
				break;

			case 5:
				count = 60;
				hqyzm.setText("获取验证码");
				hqyzm.setTextColor(getResources().getColor(R.color.app_common_green));
				hqyzm.setClickable(true);
				break;

			case 1000://查询验证码
				IdentifyCodeInfo identifyCodeInfo = (IdentifyCodeInfo)msg.obj;
				Utils.showToast(identifyCodeInfo.getReturnMsg());
				break;
			
			case 1001://验证收到的验证码
				IdentifyCodeVerify code = (IdentifyCodeVerify)msg.obj;
				// Check state "0" shows the server message and stops; any other state goes on to
				// submit.
				if ("0".equals(code.getIfoCheckState())) {
					showAlerDialog("温馨提示", code.getReturnMsg(), null);
				}else {
					submit();
				}
				
				
				break;
				
			}
		};
	};

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.psw_modify_submit_btn) {
			if(isAllWrite()){
				submit();
			}
		} else if (id == R.id.hqyzm) {
			String mobileString = mobile.getText().toString();
			// Only an 11-character entry is sent; anything else shows the phone-number alert.
			if (mobileString.length() == 11) {
				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", "" + mobileString);
				parame.put("verifyType", "01");//验证码类型
				PublicService.queryIdentifyCode(this, handler, parame);
				// The countdown starts as soon as the request is sent, whatever the reply.
				sethqyzm();
			} else {
				showAlerDialog("提示", "请输入正确的手机号码", null);
			}
		}
		
		

	}
	
	 /**
	  * 获取验证码
	  */
	    private void sethqyzm(){
			//设置获取验证码之后的控件状态
	    	hqyzm.setClickable(false);
	    	hqyzm.setTextColor(getResources().getColor(R.color.app_common_grey));
	    	// Posts message 4 each second while time runs from 60 down to 2 (59 posts, so the
	    	// label goes from 59 to 1 second), then message 5 at time 1, which restores the label
	    	// and makes the button clickable again.
	    	new Thread(new Runnable() {
				@Override
				public void run() {
					int time = 60;
					try {
						while (time > 0) {
							if (time == 1) {
								handler.sendEmptyMessage(5);
							} else {
								handler.sendEmptyMessage(4);
							}
							Thread.sleep(1000);
							time--;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
			}).start();
	    }
	    
	    
	    /**
	     * After a successful change, clears history and nulls the stored user, account and wallet
	     * info, so later reads of those values get null, then closes this screen.
	     */
	    private void refreshUI(ResultInfo resultInfo){
	    	Utils.showToast(resultInfo.getReturnMsg());
	    	
	    	xxApplication.clearHistory();
	    	//清除数据
	    	xxApplication.setUserResultInfo(null);//将key值设置为空
        	
	    	xxApplication.setAcctInfoListVO(null); //将key值设置为空
	    	
	    	xxApplication.setAccountWalletListVO(null);//将key值设置为空
	    	finish();
	    }
	    
	    
	    

	/**
	 * 是否已填写完整信息
	 * 
	 * @return
	 */
	public boolean isAllWrite() {
		// Checks run in order and show only the first failing message: the three empty checks,
		// then the isLetterDigit rule on the new password, then equality with the confirmation.
		boolean isAllWrite = false;
		if (Utils.isNull(oldPswEdit.getText()
				.toString())) {
			showAlerDialog("提示", "旧密码不能为空！", null);
		} else if (Utils.isNull(newPswEdit.getText()
				.toString())) {
			showAlerDialog("提示", "新密码不能为空！", null);
		} else if (Utils.isNull(confirmPswEdit.getText()
				.toString())) {
			showAlerDialog("提示", "确认新密码不能为空！", null);
		}  else if (!StringUtil.isLetterDigit(newPswEdit.getText().toString())) {
			showAlerDialog("提示", "请输入6-20位数字、大小写字母的密码", null);
		}else if (!confirmPswEdit.getText().toString().equals(newPswEdit.getText().toString())) {
			showAlerDialog("提示", "新密码和确认密码不同，请确认！", null);
		} else {
			isAllWrite = true;
		}
		return isAllWrite;
	}

	/**
	 * 字符串转Ascii
	 * @param value
	 * @return
	 */
	public static String stringToAscii(String value) {
		// Joins the decimal char codes with commas and no trailing comma, e.g. "ab" gives "97,98";
		// an empty string gives "".
		StringBuffer sbu = new StringBuffer();
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (i != chars.length - 1) {
				sbu.append((int) chars[i]).append(",");
			} else {
				sbu.append((int) chars[i]);
			}
		}
		return sbu.toString();
	}

}
