/*
 * Runs the withdraw-to-bank-card screen. initData fills in the available balance, the holder's
 * name and the phone number from the account data held by xxApplication, then builds a fixed bank
 * list shown in a popup. Tapping withdraw checks that every field is filled and that the amount
 * does not exceed the shown balance, then opens a popup asking for a six-digit pay password.
 * Confirming the password calls submit(String), whose callbacks post to handler: message 0 opens
 * TakeMoneySuccessActivity, 1 shows the error text in a dialog, and 2 either shows a
 * wrong-password toast or moves to ErrorPageActivity. One onClick serves both the main screen and
 * the password popup's buttons.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.adapter.BankAdapter;
import com.selmenix.android_new_energy_car.domain.Bank;
import com.selmenix.android_new_energy_car.domain.TakeMoneyResultInfo2;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.LookForPayPswPhoneActivity;
import com.ls.bs.android.xiex.ui.mine.RegisterAct;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AcctInfoVO;

import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 提现至银行卡
 * 
 */
public class TakeMoneyActivity extends BaseFinalActivity implements OnClickListener {

	private EditText takeMoneyNumEdit;
	private EditText bankNOEdit;
	private EditText nameEdit;
	private EditText phoneNumberEdit;

	private TextView takeMoneyTxt;
	private TextView upperCaseTxt;
	private TextView selectBank;

	private Button takeMoneyBtn;

	/**
	 * A new window is built on every call to opeanPop, so this holds only the latest one; it is
	 * null until the first withdraw attempt passes validation.
	 */
	private PopupWindow popupInputPassWord;
	/**
	 * Re-bound with each new password popup; onClick reads it when the confirm button is tapped.
	 */
	private EditText popPassword;
	/**
	 * Built once by setBankPop and reused for every bank pick.
	 */
	private PopupWindow popBank = null;
	private ListView bankList = null;
	private BankAdapter adapter = null;

	/**
	 * Filled in initData before setBankPop, which hands this same list to the adapter; the item
	 * click and findBankName index into it.
	 */
	private List<Bank> list = null;
	/**
	 * Set only when a row of the bank popup is tapped; submit sends it as receivablesBank.
	 */
	private String bankCode = null;

	private TextView txtTitle;
	private LinearLayout linBack;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_take_money);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {

		takeMoneyBtn = (Button) findViewById(R.id.take_money_take_momey_btn);

		nameEdit = (EditText) findViewById(R.id.take_money_name_txt);
		bankNOEdit = (EditText) findViewById(R.id.take_money_bank_no_edit);
		takeMoneyNumEdit = (EditText) findViewById(R.id.take_money_take_money_num_edit);

		takeMoneyTxt = (TextView) findViewById(R.id.take_money_take_money_txt);
		upperCaseTxt = (TextView) findViewById(R.id.take_money_upper_case_txt);
		phoneNumberEdit = (EditText) findViewById(R.id.phone_number_txt);

		selectBank = (TextView) findViewById(R.id.select_bank);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		linBack = (LinearLayout) findViewById(R.id.linBack);

	}

	@Override
	public void initData() {
		getBackBtn().setVisibility(View.GONE);
		setTitle("");
		txtTitle.setText("提现至银行卡");
		linBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// The whole prefill block runs only when account info is loaded; without it the balance,
		// name and phone fields keep their layout defaults.
		if (xxApplication.getAcctInfoListVO() != null) {
			ArrayList<AccountWalletInfoVO> assetsList = xxApplication.getAccountWalletListVO().getAssetsList();
			// Both default to "0", so a missing "05" entry means nothing frozen and a missing "01"
			// entry gives a zero balance; if several entries share a type, the last one wins.
			String frozenBal="0",gettBalance="0";
			for (AccountWalletInfoVO aifv : assetsList) {
				if ("01".equals(aifv.getAssetsType())) {
					gettBalance=aifv.getAssetsValue();
				}else if("05".equals(aifv.getAssetsType())){
					frozenBal=aifv.getAssetsValue(); 
				}
			}
			
			// Available amount is balance minus frozen, e.g. "100.50" and "20.00" give 80.50;
			// toPlainString keeps it out of exponent notation so onClick can parse it back.
			if(frozenBal!=null&&gettBalance!=null){
				BigDecimal fb=new BigDecimal(frozenBal.trim());
				BigDecimal ablebal=new BigDecimal(gettBalance.trim()).subtract(fb);
				takeMoneyTxt.setText(ablebal.toPlainString());
			}
			
			// Stays "" when no "04" entry exists, which skips the name prefill below.
			String custName="" ;
			ArrayList<AcctInfoVO> list = xxApplication.getAcctInfoListVO().getList();

			for (AcctInfoVO afvo : list) {
				if ("04".equals(afvo.getInfoType())) {
					custName = afvo.getInfoValue();
				}
			}

			// only prefill names made up entirely of Chinese characters
			if (custName != null && !custName.equals("")) {
				// A name containing any Latin letter, digit or space fails matches() and leaves
				// the field empty for manual entry.
				Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
				p.matcher(custName);
				if (p.matcher(custName).matches()) {
					nameEdit.setText(custName + "");
				}
			}

			String mobile = xxApplication.getPhoneNumber();
			if (mobile != null) {
				phoneNumberEdit.setText(mobile + "");
			}
		}
		// Fixed bank names with the codes sent to the server; this must run before setBankPop,
		// which binds the list to the popup's adapter.
		list = new ArrayList<Bank>();
		Bank gsyh = new Bank("工商银行", "0201");
		Bank jsyh = new Bank("建设银行", "0202");
		Bank zgyh = new Bank("中国银行", "0203");
		Bank nyyh = new Bank("农业银行", "0204");
		
		list.add(gsyh);
		list.add(jsyh);
		list.add(zgyh);
		list.add(nyyh);
	
		setBankPop();
	}

	/**
	 * Looks up a display name by code with a linear scan of list; returns "" when nothing matches,
	 * and a null code never matches.
	 */
	private String findBankName(String code){
		String bankName = "";
		for(int i = 0; i < list.size(); i ++){
			String itemCode = list.get(i).getBankCode();
			if(itemCode.equals(code)){
				bankName = list.get(i).getBankName();
				break;
			}
		}
		
		return bankName;
	}
	@Override
	public void setListener() {

		takeMoneyBtn.setOnClickListener(this);
		takeMoneyNumEdit.addTextChangedListener(textWatcher);
		selectBank.setOnClickListener(this);
	}

	@Override
	public void onAfterInit() {

	}

	@Override
	public void query() {

	}

	@Override
	public void freshUI() {

	}

	@Override
	public void submit() {

	}

	/**
	 * Brings network callbacks back to the main thread. The what codes are fixed by
	 * submit(String): 0 carries a successful TakeMoneyResultInfo2, 1 a failure string, and 2 the
	 * server's return message.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TakeMoneyResultInfo2 resultInfo = (TakeMoneyResultInfo2) msg.obj;
				refreshUI(resultInfo);

				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			// The password popup is closed first in both branches; only the exact text "支付密码错误"
			// keeps the user on this screen to retry, and any other message ends the activity and
			// shows ErrorPageActivity.
			case 2:
				if (popupInputPassWord != null) {
					popupInputPassWord.dismiss();
				}

				String payMessage = (String) msg.obj;
				if (payMessage!=null&&payMessage.equals("支付密码错误")) {
					Toast.makeText(TakeMoneyActivity.this, "" + payMessage, Toast.LENGTH_LONG).show();
				}else{
					finish();
					Intent it=new Intent(TakeMoneyActivity.this, ErrorPageActivity.class);
					it.putExtra("title", "提现失败");
					it.putExtra("msg", ""+payMessage);
					start_Activity(it);
				}
				break;
			}
		}
	};

	/**
	 * Inflates the bank popup once. A tap on the mb area dismisses it, and picking a row writes
	 * the bank name into selectBank and its code into bankCode.
	 */
	private void setBankPop() {

		View view = getLayoutInflater().inflate(R.layout.pop_bank, null);

		RelativeLayout mb = (RelativeLayout) (view.findViewById(R.id.mb));
		mb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popBank != null) {
					popBank.dismiss();
				}
			}
		});

		bankList = (ListView) view.findViewById(R.id.bank_list);
		adapter = new BankAdapter(this, list);
		bankList.setAdapter(adapter);

		// Full width, height sized to the list content; it is shown centred by onClick when
		// selectBank is tapped.
		popBank = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		bankList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				selectBank.setText("" + list.get(position).getBankName());
				bankCode = list.get(position).getBankCode();
				if (popBank != null) {
					popBank.dismiss();
				}

			}
		});
	}

	/**
	 * The field values are read inside getWebConnectInfo, so they reflect the form at request
	 * time. passWord arrives already transformed by RegisterAct.getMd5_16 from onClick.
	 */
	public void submit(final String passWord) {

		CommonServices<TakeMoneyResultInfo2> commonServices = new CommonServices<TakeMoneyResultInfo2>(this) {

			@Override
			public WebConnectInfo getWebConnectInfo() {

				Map<String, Object> parame = new HashMap<String, Object>();
				parame.put("mobile", xxApplication.getPhoneNumber());
				parame.put("appAmount", takeMoneyNumEdit.getText().toString());
				parame.put("receivablesBank", bankCode + "");
				parame.put("receivablesName", nameEdit.getText().toString() + "");
				parame.put("contactPhone", phoneNumberEdit.getText().toString());
				parame.put("receivablesCardNo", bankNOEdit.getText().toString());
				parame.put("payPassword", passWord);

				return new WebConnectInfo(WebConnectInfo.POST, new Content().URLWITHDRAWAPP, null, XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(TakeMoneyResultInfo2 data) {
				// A success code posts message 0 and any other code posts 2 with the server text;
				// a null result posts no message.
				if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(0, data).sendToTarget();
				} else if (data != null) {
					handler.obtainMessage(2, data.getReturnMsg()).sendToTarget();
				}

			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error).sendToTarget();
			}

			@Override
			public TakeMoneyResultInfo2 JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
				// Parses the whole response body into one TakeMoneyResultInfo2 through a
				// TypeToken.
				return (TakeMoneyResultInfo2) GsonUtils.getMutileBean(json, new TypeToken<TakeMoneyResultInfo2>() {
				}.getType());
			}
		};
		commonServices.exeuce();
	}

	/**
	 * Handles the withdraw and bank buttons of the main layout and the cancel, confirm and
	 * forgot-password views of the password popup, which opeanPop wires to this same listener.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 提现
		if (id == R.id.take_money_take_momey_btn) {
			if (isAllWrite()) {
				// Both values are parsed as doubles; e.g. a shown balance of "80.50" and an input
				// of "80.5" pass, "81" is refused, and text that does not parse lands in the
				// catch.
				String ktxje = takeMoneyTxt.getText().toString();
				String txje = takeMoneyNumEdit.getText().toString();
				try {
					double kt = Double.valueOf(ktxje);
					double tx = Double.valueOf(txje);
					if (kt >= tx) {
						opeanPop();
					}else{
						showAlerDialog("提示","请输入正确金额",null);
					}
				} catch (Exception e) {
					showAlerDialog("提示","提现失败",null);
				}
				
			}
		} else if (id == R.id.select_bank) {
			// 选择银行
			popBank.showAtLocation(v, Gravity.CENTER, 0, 0);
		} else if (id == R.id.qx) {
			if (popupInputPassWord != null) {
				popupInputPassWord.dismiss();
			}
		} else if (id == R.id.qr) {
			// The password must be non-empty, exactly six characters and pass
			// StringUtil.isNumberDigit; each failure shows its own toast and sends nothing.
			String string = popPassword.getText().toString();
			boolean isOk = false;

			if (string.equals("")) {
				Toast.makeText(TakeMoneyActivity.this, "支付密码为空", 0).show();
			} else if (string.length() != 6) {
				Toast.makeText(TakeMoneyActivity.this, "支付密码位数为6位", 0).show();
			} else if (!StringUtil.isNumberDigit(popPassword.getText().toString())) {
				Toast.makeText(TakeMoneyActivity.this, "支付密码格式不正确", 0).show();
			} else {
				isOk = true;
			}
			if (isOk) {

				try {
					// NoSuchAlgorithmException from the digest call closes the popup and reports a
					// format error instead of sending.
					submit("" + RegisterAct.getMd5_16(string));
				} catch (NoSuchAlgorithmException e) {
					popupInputPassWord.dismiss();
					Toast.makeText(TakeMoneyActivity.this, "密码格式有误", 0).show();
					e.printStackTrace();
				}
			}
		} else if (id == R.id.forget_psw) {
			Intent i = new Intent();
			i.setClass(TakeMoneyActivity.this, LookForPayPswPhoneActivity.class);
			start_Activity(i);
		}

	}

	/**
	 * Called on handler message 0. This screen is finished before the success page starts, and
	 * user info is queried again when account info is loaded; the bank name is taken from
	 * selectBank because the success page shows it.
	 */
	private void refreshUI(TakeMoneyResultInfo2 resultInfo) {

		Utils.showToast(resultInfo.getReturnMsg());
		finish();
		if (xxApplication.getAcctInfoListVO() != null) {
			PublicService.queryUserInfo(this, handler, xxApplication.getPhoneNumber());
		}

		resultInfo.setAppNo(resultInfo.getAppNo());
		resultInfo.setReceivablesBankName(selectBank.getText().toString() + "");
		Intent it = new Intent(TakeMoneyActivity.this, TakeMoneySuccessActivity.class);
		it.putExtra("TakeMoneyResultInfo", resultInfo);
		start_Activity(it);
	}

	/**
	 * Builds a fresh password popup each time. The background drawable together with
	 * setOutsideTouchable lets a touch outside close it, and setFocusable lets the password field
	 * take keyboard input.
	 */
	private void opeanPop() {

		View view = getLayoutInflater().inflate(R.layout.pop_password, null);

		popPassword = (EditText) view.findViewById(R.id.password);
		TextView qx = (TextView) view.findViewById(R.id.qx);
		TextView qr = (TextView) view.findViewById(R.id.qr);
		TextView forGet = (TextView) view.findViewById(R.id.forget_psw);

		popupInputPassWord = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popupInputPassWord.setBackgroundDrawable(new BitmapDrawable());
		popupInputPassWord.setOutsideTouchable(true);
		popupInputPassWord.setFocusable(true);

		qx.setOnClickListener(this);
		qr.setOnClickListener(this);
		forGet.setOnClickListener(this);
		popupInputPassWord.showAtLocation(takeMoneyBtn, Gravity.CENTER, 0, 0);
	}

	/**
	 * Checks the fields in a fixed order and shows a dialog only for the first empty one,
	 * returning true only when all five are filled.
	 */
	public boolean isAllWrite(){
		boolean z = false ;
		if (Utils.isNull(nameEdit.getText().toString())) {
			showAlerDialog("提示", "名字不能为空！", null);
		}else if(Utils.isNull(selectBank.getText().toString())){
			
			showAlerDialog("提示", "银行不能为空！", null);
		}else if (Utils.isNull(bankNOEdit.getText().toString())) {
			
			showAlerDialog("提示", "卡号不能为空！", null);
		}else if(Utils.isNull(phoneNumberEdit.getText().toString())){
			
			showAlerDialog("提示", "联系电话不能为空！", null);
		}else if(Utils.isNull(takeMoneyNumEdit.getText().toString())){
			
			showAlerDialog("提示", "提现金额不能为空！", null);
		}else{
			z=true;
		}
		return z;
	}
	/**
	 * On each edit it parses the amount and shows Utils.digitUppercase of it; text that does not
	 * parse, such as "" or ".", clears the uppercase label.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				Double money = Double.parseDouble(takeMoneyNumEdit.getText().toString());
				upperCaseTxt.setText(Utils.digitUppercase(money) + "");
			} catch (Exception e) {
				upperCaseTxt.setText("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
