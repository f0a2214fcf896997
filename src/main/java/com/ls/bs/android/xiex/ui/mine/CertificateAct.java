/*
 * Submits a name and ID number for certification, then refreshes the stored certification state. A
 * click validates the fields, shows progress and runs submit, whose callbacks send messages to the
 * handler: what 0 on success, or 1 with an error text. Success clears the saved drafts and queries
 * the certification state with code 1009. That reply rebuilds the user's account parameter list
 * before a toast and finish. Until a submit succeeds, onPause saves the two fields to preferences
 * and initData restores them.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.vo.AcctCertToFrontListVO;
import com.ls.bs.android.xiex.vo.CredentialsVerifyVO;
import com.ls.bs.android.xiex.vo.UserResultAccListVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件认证：姓名、身份证号
 */
public class CertificateAct extends BaseAct implements View.OnClickListener {

	private EditText nameEdit;// 姓名
	private EditText codeEdit;// 身份证号
	private Button submitBtn;// 提交认证
	/**
	 * Non-null only after a successful submit. It decides whether onPause saves drafts and how
	 * error messages are shown.
	 */
	private String submitMsg;// 提交成功的提示，刷新认证状态后显示

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 提交成功，刷新认证状态
			case 0:
				ResultInfo resultInfo = (ResultInfo) msg.obj;
				submitMsg = resultInfo.getReturnMsg();
				// 清除所有和证件认证有关的SP
				SharedPreferencesUtils.getInstent(CertificateAct.this).setSP("nowHasTakePhoto", "");
				SharedPreferencesUtils.getInstent(CertificateAct.this).setSP("certificateCode", "");
				SharedPreferencesUtils.getInstent(CertificateAct.this).setSP("certificateName", "");
				// This handler receives the reply, and 1009 matches the status branch below.
				PublicService.queryCertificateInfo(CertificateAct.this, handler, xxApplication.getPhoneNumber(), 1009);
				break;
			// 错误提示
			case 1:
				closeProgress();
				String message = (String) msg.obj;
				if (submitMsg != null) {
					// 已提交成功，仅刷新状态失败
					Utils.showToast(submitMsg);
					finish();
				} else {
					// Before a successful submit, errors are shown in a dialog and the screen
					// stays open.
					showAlerDialog("提示", message, null);
				}
				break;
			// 认证状态
			case 1009:
				closeProgress();
				AcctCertToFrontListVO resultAccInfo = (AcctCertToFrontListVO) msg.obj;
				if (xxApplication.getUserResultInfo() != null && resultAccInfo.getQueryList2() != null) {
					ArrayList<UserResultAccListVO> accList = xxApplication.getUserResultInfo().getArrAccListVO();
					// Clears and refills the list held by the shared user info, so other screens
					// see the new parameters. Nothing changes when the user info or the query list
					// is null.
					accList.clear();
					for (CredentialsVerifyVO credentialvo : resultAccInfo.getQueryList2()) {
						UserResultAccListVO userResultvo = new UserResultAccListVO();
						userResultvo.setExtraAccParam(credentialvo.getExtraAccParam());
						userResultvo.setExtraAccParamValue(credentialvo.getExtraAccParamValue());
						accList.add(userResultvo);
					}
				}
				// The toast shows the submit reply's message, not one from the status query.
				Utils.showToast(submitMsg);
				finish();
				break;
			}
		};
	};

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_certificate);
		initTitleBar(getResources().getStringArray(R.array.mine_menu_title)[1], "", null);

		nameEdit = (EditText) findViewById(R.id.certificate_name_edit);
		codeEdit = (EditText) findViewById(R.id.certificate_code_edit);
		submitBtn = (Button) findViewById(R.id.certificate_submit_btn);

		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		// 回填未提交的姓名和证件号
		nameEdit.setText(SharedPreferencesUtils.getInstent(this).getStringSP("certificateName"));
		codeEdit.setText(SharedPreferencesUtils.getInstent(this).getStringSP("certificateCode"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (submitMsg == null) {
			// Drafts are kept only until a submit succeeds, so preferences cleared by that success
			// stay cleared.
			SharedPreferencesUtils.getInstent(this).setSP("certificateName", nameEdit.getText().toString());
			SharedPreferencesUtils.getInstent(this).setSP("certificateCode", codeEdit.getText().toString());
		}
	}

	@Override
	public void onClick(View view) {
		// Ignores the click while isOnClickLimit reports true.
		if (isOnClickLimit())
			return;
		if (view.getId() == R.id.certificate_submit_btn) {
			if (isAllWrite()) {
				showProgress();
				submit();
			}
		}
	}

	/**
	 * 提交认证信息
	 */
	public void submit() {
		CommonServices<ResultInfo> commonServices = new CommonServices<ResultInfo>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {
				Map<String, Object> parame = new HashMap<String, Object>();
				// The session phone number goes with the name and ID number.
				parame.put("mobile", xxApplication.getPhoneNumber());
				parame.put("custName", nameEdit.getText().toString().trim());
				parame.put("certNo", codeEdit.getText().toString().trim());
				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLADDCERT, null,
						XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(ResultInfo data) {
				// Null data sends no message to the handler.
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
				// Parses the reply into a ResultInfo through GsonUtils.
				return (ResultInfo) GsonUtils.getMutileBean(json, new TypeToken<ResultInfo>() {
				}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * 是否已填写完整信息
	 */
	public boolean isAllWrite() {
		boolean isAllWrite = false;
		if (Utils.isNull(nameEdit.getText().toString().trim())) {
			showAlerDialog("提示", "姓名不能为空！", null);
		} else if (!codeEdit.getText().toString().trim().matches("^(\\d{15}|\\d{17}[\\dXx])$")) {
			showAlerDialog("提示", "请输入正确的身份证号码", null);
		} else {
			isAllWrite = true;
		}
		return isAllWrite;
	}

	public static Intent createIntent(Context context) {
		// Carries no extras.
		Intent intresult = new Intent(context, CertificateAct.class);
		return intresult;
	}
}
