/*
 * Withdrawal form. initView binds the fields and fills in the phone number and the last name used.
 * It shows the available amount passed in the "ext_comeFrom" extra, installs formatters for the
 * card number and the amount, and builds the bank picker popup. Tapping a bank row stores its code
 * and sends message 1004 to close the popup. The withdraw button runs isAllWrite and, only if that
 * passes, upload, which posts the form as JSON and opens the result screen on success. query
 * refreshes the displayed balance through the same handler, code 1003.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.Bank;
import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.NumberToCN;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.util.Utils;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;
import com.ls.bs.android.xiex.vo.TakeMoneyVO;
import com.ls.bs.lshttps.listener.LSHttpListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述:提现<br/>
 */
public class TakeMoneyAct extends BaseAct {

	/**
	 * 姓名 输入框
	 */
	private EditText nameEdit;
	/**
	 * 提现金额输入框
	 */
	private EditText takeMoneyNumEdit;
	/**
	 * 账号输入框
	 */
	private EditText bankNOEdit;
	private TextView txtTitle;
	/**
	 * 用户电话
	 */
	private EditText phoneNumberEdit;
	private LinearLayout linBack;
	/**
	 * 可提现金额
	 */
	private TextView takeMoneyTxt;

	/**
	 * 可提现金额的大写
	 */
	private TextView upperCaseTxt;

	/**
	 * 提现按钮
	 */
	private Button takeMoneyBtn;

	/**
	 * Built by setBankPop at the end of initView. The selectBank click listener dereferences it,
	 * so setBankPop must run before that view can be tapped.
	 */
	private PopupWindow popBank = null;
	private ListView bankList = null;
	private ListAdapter<Bank> adapter = null;
	private List<Bank> list = null;
	private TextView selectBank;

	/**
	 * Set only when a bank row is tapped. Until then upload sends String.valueOf(null), which is
	 * the text "null".
	 */
	private String bankCode = null;

	@Override
	protected void initView() {
		super.initView();

		setContentView(R.layout.activity_take_money);
		initTitleBar(getString(R.string.title_takemoney), null, null);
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
		phoneNumberEdit.setText(xxApplication.getPhoneNumber());
		// 读取上次填写的姓名
		final String takeName = SharedPreferencesUtils.getInstent(this).getStringSP("takeName");
		if (!StringUtil.isEmpty(takeName)) {
			nameEdit.setText(takeName);

		}

		// 获取金额
		String comeMoney = getIntent().getStringExtra("ext_comeFrom");
		if (!StringUtil.isEmpty(comeMoney)) {
			takeMoneyTxt.setText(comeMoney);
		} else {
			takeMoneyTxt.setText("0");
		}

		selectBank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popBank.showAtLocation(v, Gravity.CENTER, 0, 0);
			}
		});

		takeMoneyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isAllWrite()) {
					upload();
				}
			}
		});
		verifyBankNo();
		verifyMoney();

		// 初始化银行列表
		list = new ArrayList<>();
		// The two arrays are paired by index. bank_nos needs at least as many entries as
		// bank_names, or the loop throws ArrayIndexOutOfBoundsException.
		String[] bankNames = getResources().getStringArray(R.array.bank_names);
		String[] bankNos = getResources().getStringArray(R.array.bank_nos);

		for (int i = 0; i < bankNames.length; i++) {
			Bank bank = new Bank(bankNames[i], bankNos[i]);
			list.add(bank);
		}
		setBankPop();

	}

	public void query() {
		PublicService.queryWallet(this, handler, xxApplication.getPhoneNumber());
	}

	/** 用户余额分类 */
	private static final String ASSETS_TYPE_BALANCE = "01"; // 余额

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				String errormsg = (String) msg.obj;
				showAlerDialog("提示", errormsg, null);
				break;
			// Scans every asset entry, and the last one with type "01" sets the balance. If there
			// is none, "0" is shown.
			case 1003: // 钱包信息查询成功
				AccountWalletListVO resultInfo = (AccountWalletListVO) msg.obj;
				if (resultInfo != null) {
					String balance = "0"; // 余额
					for (AccountWalletInfoVO account : resultInfo.getAssetsList()) {
						if (ASSETS_TYPE_BALANCE.equals(account.getAssetsType())) {
							balance = account.getAssetsValue();
						}
					}
					// 设置数据

					takeMoneyTxt.setText(balance);
				}
				break;
			// Sent by a bank row's click listener once the choice has been stored.
			case 1004:
				if (popBank != null) {
					popBank.dismiss();
				}

				break;
			}
		}
	};

	private void setBankPop() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View popview = layoutInflater.inflate(R.layout.pop_bank, null);
		// Tapping the popup's background area closes it without changing the selection.
		RelativeLayout mb = (RelativeLayout) popview.findViewById(R.id.mb);
		mb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popBank != null) {
					popBank.dismiss();
				}
			}
		});
		bankList = (ListView) popview.findViewById(R.id.bank_list);
		// Each row is inflated fresh without reusing convertView. The row reads `list` through
		// `position`, so clicks map to the same index in the bank list.
		adapter = new ListAdapter<>(list, new AdapterGetView<Bank>() {
			@Override
			public View createView(final Bank entry, View convertView, final int position) {
				View view = LayoutInflater.from(TakeMoneyAct.this).inflate(R.layout.listview_bank_item, null);
				TextView txtbankName = (TextView) view.findViewById(R.id.bank_name);
				txtbankName.setText(list.get(position).getBankName());

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectBank.setText(list.get(position).getBankName() + "");

						bankCode = list.get(position).getBankCode();
						handler.sendEmptyMessage(1004);
					}
				});

				return view;
			}
		});
		bankList.setAdapter(adapter);
		popBank = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * 银行账号输入，4个数，一个空格
	 */
	private void verifyBankNo() {
		// Regroups the card number into blocks of four separated by spaces. beforeTextChanged
		// empties `buffer` and counts the old spaces. onTextChanged copies the new text and sets
		// isChanged when the length changed and is above 3. afterTextChanged then rewrites the
		// field. That setText calls this watcher again while isChanged is true, so onTextChanged's
		// `!isChanged` test resets it to false and the nested pass does not reformat.
		bankNOEdit.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;// 记录光标的位置

			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				onTextLength = s.length();
				buffer.append(s.toString());
				if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (isChanged) {
					location = TakeMoneyAct.this.bankNOEdit.getSelectionEnd();
					int index = 0;
					// Removes every space so the number can be regrouped from scratch.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					// Inserts a space wherever index % 5 == 4, and the buffer grows as it goes.
					// For example, "123456789" becomes "1234 5678 9": spaces go in at index 4,
					// then at index 9 of the lengthened text.
					while (index < buffer.length()) {
						if (index % 5 == 4) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Moves the cursor right by the number of spaces added. For example, typing
					// the fifth digit of "12345" gives 0 old spaces and 1 new one, so the cursor
					// moves from 5 to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Keeps the cursor inside the rewritten text so that setSelection cannot go
					// out of range.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					TakeMoneyAct.this.bankNOEdit.setText(str);
					Editable etable = TakeMoneyAct.this.bankNOEdit.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}

			private char[] tempChar;

		});
	}

	/**
	 * 提现金额输入：最多两位小数，并显示金额大写
	 */
	private void verifyMoney() {

		// Limits the amount to at most two decimals. "1.234" is cut to "1.23", a lone "." becomes
		// "0.", and a leading 0 followed by a digit, such as "05", is cut back to "0". Each
		// setText calls this watcher again with the corrected text.
		takeMoneyNumEdit.addTextChangedListener(new TextWatcher() {
			double balance = convertToDouble(takeMoneyTxt.getText(), 0);

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						takeMoneyNumEdit.setText(s);
						takeMoneyNumEdit.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					takeMoneyNumEdit.setText(s);
					takeMoneyNumEdit.setSelection(2);
				}

				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						takeMoneyNumEdit.setText(s.subSequence(0, 1));
						takeMoneyNumEdit.setSelection(1);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The uppercase label shows NumberToCN's text for the parsed amount. It is cleared
				// when the amount is zero, blank or cannot be parsed, because convertToDouble
				// returns 0 for all of these.
				if (s == null || s.equals("")) {
					return;
				}
				BigDecimal b = new BigDecimal(convertToDouble(takeMoneyNumEdit.getText(), 0));
				if (convertToDouble(takeMoneyNumEdit.getText(), 0) == 0) {
					upperCaseTxt.setText("");
				} else {
					String str = NumberToCN.number2CNMontrayUnit(b);
					upperCaseTxt.setText(str);
				}

			}
		});
	}

	/**
	 * 姓名，银行，卡号，联系电话，提现金额 都不能为空
	 *
	 * @return
	 */
	private boolean isAllWrite() {
		// The checks run in order, and only the first failing one shows its message before the
		// method returns false. The entered amount is parsed directly, so text that is not a
		// number throws here. "0." parses to 0 and gets the "must be greater than 0" message.
		if (Utils.isNull(nameEdit.getText().toString())) {
			showAlerDialog("提示", "名字不能为空！", null);
		} else if (Utils.isNull(selectBank.getText().toString())) {
			showAlerDialog("提示", "银行不能为空！", null);
		} else if (Utils.isNull(bankNOEdit.getText().toString())) {
			showAlerDialog("提示", "卡号不能为空！", null);
		} else if (Utils.isNull(phoneNumberEdit.getText().toString())) {
			showAlerDialog("提示", "联系电话不能为空！", null);
		} else if (Utils.isNull(takeMoneyNumEdit.getText().toString())) {
			showAlerDialog("提示", "提现金额不能为空！", null);
		} else if (Double.parseDouble(takeMoneyNumEdit.getText().toString()) <= 0) {
			showAlerDialog("提示", "提现金额需要大于0元", null);
		} else {

			// The last check uses the amount passed in the intent, not the field's text or a
			// refreshed balance. Only its being non-empty and positive is checked.
			String money = getIntent().getStringExtra("ext_comeFrom");
			if (StringUtil.isEmpty(money)) {
				showAlerDialog("提示", "无可提现金额", null);
			} else {
				if (Double.parseDouble(money) > 0) {
					return true;
				}
				else{
					showAlerDialog("提示", "无可提现金", null);
				}
			}

		}
		return false;
	}

	/**
	 * 上传提现信息
	 */
	private void upload() {
		// The progress dialog is closed in both callbacks.
		showProgress();
		String url = new Content().WITHDRAWAPP;

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("mobile", xxApplication.getPhoneNumber());
			jsonParams.put("appAmount", String.valueOf(takeMoneyNumEdit.getText())); // 提现金额
			jsonParams.put("receivablesBank",String.valueOf(bankCode)); // 收款银行
			// Spaces added by the card watcher are removed, so "1234 5678" is sent as "12345678".
			jsonParams.put("receivablesCardNo", String.valueOf(bankNOEdit.getText()).replace(" ", "")); // 收款账号
			jsonParams.put("receivablesName", String.valueOf(nameEdit.getText())); // 收款人姓名
			jsonParams.put("contactPhone", String.valueOf(phoneNumberEdit.getText())); // phone
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 保存名字到本地
		SharedPreferencesUtils.getInstent(TakeMoneyAct.this).setSP("takeName",String.valueOf(nameEdit.getText()));
		service.getWebService(url, jsonParams.toString(), new LSHttpListener() {

			@Override
			public void onSuccess(final int statusCode, final String content) {
				closeProgress();
				TakeMoneyVO basevo = TakeMoneyVO.putJson(content);
				if (basevo.isSuccess()) {
					toast(basevo.rtnMsg);
					// On success this screen is recorded in the app history before the result
					// screen opens. A server refusal only shows its message, and a network failure
					// shows nothing.
					xxApplication.addHistory(TakeMoneyAct.this);
					Navigation.gotoTakeMoneyResultAct(TakeMoneyAct.this, basevo);
				} else {
					toast(basevo.rtnMsg);

				}
			}

			@Override
			public void onFailure(final int statusCode, final String content, Throwable error) {
				closeProgress();
			}
		});

	}

	/**
	 * Object 转成double
	 *
	 * @param value
	 * @param defaultValue
	 * @return
	 */
	private double convertToDouble(Object value, double defaultValue) {
		// Returns defaultValue for null or blank input and for any text Double.valueOf rejects,
		// because both exceptions are swallowed. For example, "abc" gives 0 when the default is 0.
		if (value == null || "".equals(value.toString().trim()))
			return defaultValue;
		try {
			defaultValue = Double.valueOf(value.toString());
		} catch (Exception e) {
			try {
				defaultValue = Double.valueOf(value.toString());
			} catch (Exception e1) {

			}
		}
		return defaultValue;
	}

	/**
	 * Builds the intent for this screen. comeFrom is the available amount that initView displays
	 * and isAllWrite checks.
	 */
	public static Intent createIntent(Context context, String comeFrom) {
		Intent intresult = new Intent(context, TakeMoneyAct.class);
		intresult.putExtra("ext_comeFrom", comeFrom);
		return intresult;
	}
}
