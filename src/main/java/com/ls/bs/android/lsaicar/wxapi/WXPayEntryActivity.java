/*
 * Drives one screen that either tops up the user's account balance or pays an existing order,
 * using the account balance, Alipay, WeChat or UnionPay. initView reads the launch intent to pick
 * the mode and clears the preference keys ext_comeFrom, AppNo and wxmoney, which later carry the
 * origin flag, order number and amount to PayEndActivity after an external payment app returns.
 * Server calls post their replies to the handler field under a numeric code, and its branches
 * start the Alipay worker thread, the WeChat PayReq or mUCHandler for UnionPay. whatType holds the
 * selected method, which chageStatus draws and pay, toDeal2Pay and recharge dispatch on.
 * Successful payments reach PayEndActivity through operation, onResp, onActivityResult or the
 * Alipay branch of mHandler.
 */
package com.ls.bs.android.lsaicar.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selmenix.android_new_energy_car.domain.AcctBalance;
import com.selmenix.android_new_energy_car.domain.PayResult;
import com.selmenix.android_new_energy_car.domain.PrepayOrder;
import com.selmenix.android_new_energy_car.domain.PrepayOrderListItem;
import com.selmenix.android_new_energy_car.domain.Recharge;
import com.selmenix.android_new_energy_car.domain.WXRechargeVO;
import com.selmenix.android_new_energy_car.service.PayService;
import com.selmenix.android_new_energy_car.service.QryService;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.ui.mine.LookForPayPswPhoneActivity;
import com.ls.bs.android.xiex.ui.mine.PayEndActivity;
import com.ls.bs.android.xiex.ui.tab2.CarOrderDetailAct;
import com.ls.bs.android.xiex.ui.tab3.ChargeOrderDetailsActivity;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so that api.handleIntent in initView can deliver WeChat callbacks
 * to onReq and onResp; the Runnable contract is met by an empty run.
 */
public class WXPayEntryActivity extends BaseAct implements View.OnClickListener,
		IWXAPIEventHandler, Runnable {

	public static final String LOG_TAG = "PayDemo";
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	// UnionPay
	private final String mMode = "00";

	private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

	private TextView ableMoney;

	private LinearLayout acctRelayout;
	private RelativeLayout alipayRelayout;
	private RelativeLayout weChatRelayout;

	private Button nextBtn;
	private RelativeLayout payMain;
	private LinearLayout rechargeMain;

	private LinearLayout msgLilayout;
	private TextView serialNumTxt;
	private TextView moneyTxt;
	private TextView ssfy;
	private Button payBtn;

	private ImageView acctImgv;
	private ImageView alipayImgv;
	private ImageView weChatImgv;
	private ImageView unionPayImgv;
	private ImageView acct_pay_imv;
	private EditText popPassword;
	private EditText czje;

	private LinearLayout otherPay;
	private RelativeLayout unionpayRelayout;

	private IWXAPI api;

	/**
	 * Order amount from the launch intent, reformatted to two decimals in initView; it is never
	 * set in recharge mode.
	 */
	private String money;
	/**
	 * Order number from the launch intent; in recharge mode it stays null, which weChatPay then
	 * sends as appNo.
	 */
	private String appNO;
	/**
	 * Origin code from the launch intent, also saved as ext_comeFrom; the skip button compares it
	 * with "10001" and "10002" to pick the detail screen.
	 */
	private String flag;
	/**
	 * Set from the "show" extra; when true, initData shows msgLilayout and the skip button clears
	 * the activity history before leaving.
	 */
	private boolean showTip = false;

	/**
	 * What codes for mHandler; SDK_PAY_FLAG is posted by the Alipay worker thread in
	 * toResult(Recharge).
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Free balance text from the balance query, shown in ableMoney and compared with money in
	 * opearSelectView.
	 */
	private String freeBal;
	private String points;

	// 支付选择
	private final int typeAcct = 0;
	/**
	 * Values held by whatType; chageStatus, pay, toDeal2Pay and recharge all switch on them.
	 */
	private final int typeAlipay = 1;
	private final int typeWeChat = 2;
	private final int typeUnionPay = 3;

	/**
	 * Starts at typeAcct, but initData sets typeAlipay in both modes before any click can happen.
	 */
	private int whatType = 0;

	/**
	 * 指明该充值是不是充值界面跳转
	 */
	public boolean isRecharge = false;

	/**
	 * Runs on the main thread, so the Alipay result posted from the worker thread can update views
	 * and start activities here.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// In recharge mode the amount comes from the czje input and flag 1009 marks a
					// top-up; in pay mode operation builds the intent from ssfy, appNO and flag.
					if (isRecharge) {
						Intent intent = new Intent(WXPayEntryActivity.this, PayEndActivity.class);
						intent.putExtra("money", czje.getText().toString() + "");
						intent.putExtra("appNO", appNO);
						intent.putExtra("flag", "1009");
						start_Activity(intent);
						finish();
					} else {
						Toast.makeText(WXPayEntryActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						operation();
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(WXPayEntryActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(WXPayEntryActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Receives server replies by the code each caller passes: 0 Alipay order params from
	 * PayService.recharge, 1 error text, 3 balance from qryAcctBalance, 4 prepay verification from
	 * pay, 5 WeChat order from weChatPay, 6 UnionPay transaction number.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Recharge resultInfo = (Recharge) msg.obj;
				// Hands the server-built order string to the Alipay SDK on a worker thread.
				toResult(resultInfo);
				break;
			case 1:
				// Closes the progress dialog that weChatPay opened before showing the error text.
				closeProgress();
				String mag = (String) msg.obj;
				showAlerDialog("提示", mag, null);
				break;
			case 3:
				AcctBalance acctBalance = (AcctBalance) msg.obj;
				toResult(acctBalance);
				break;
			case 4:
				PrepayOrder prepayOrder = (PrepayOrder) msg.obj;
				String verifyFlag = prepayOrder.getVerifyFlag();
				// pay posts code 4 only from its typeAcct branch, so with the selection unchanged
				// toDeal2Pay goes to operation on "01".
				if ("01".equals(verifyFlag)) {
					toDeal2Pay(ssfy.getText().toString());
				} else if ("04".equals(verifyFlag)) {
					toast("支付密码不正确");
				} else {
					toast("提交订支付申请失败");
				}
				break;
			case 5:
				WXRechargeVO wxRechargeVO = (WXRechargeVO) msg.obj;
				// Passes the signed WeChat order on to build and send the PayReq.
				sendPayReq(wxRechargeVO);
				break;
			// 处理银联支付数据
			case 6:

				// The transaction number goes through mUCHandler, which checks it for null or
				// empty before starting the UnionPay plugin.
				Recharge rechargeResult = (Recharge) msg.obj;
				String tn = rechargeResult.getTn();
				Message msg2 = mUCHandler.obtainMessage();
				msg2.obj = tn;
				mUCHandler.sendMessage(msg2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * initData reads isRecharge and the views bound here, so it depends on this method having run
	 * first.
	 */
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_pay_center);
		//清空存储的数据
		SharedPreferencesUtils.getInstent(this).setSP("ext_comeFrom", "");
		SharedPreferencesUtils.getInstent(this).setSP("AppNo", "");
		SharedPreferencesUtils.getInstent(this).setSP("wxmoney", "");

		// 判断是不是充值界面跳过来的
		isRecharge = getIntent().getBooleanExtra("isRecharge", false);
		if (isRecharge) {
			// 1009 is the origin code that onResp and onActivityResult later pass to
			// PayEndActivity as flag for a top-up.
			SharedPreferencesUtils.getInstent(this).setSP("ext_comeFrom", "1009");
		} else {
			flag = getIntent().getStringExtra("flag");
			SharedPreferencesUtils.getInstent(this).setSP("ext_comeFrom", flag);
			appNO = getIntent().getStringExtra("appNO");
			money = getIntent().getStringExtra("money");

			showTip = getIntent().getBooleanExtra("show", false);
			// Normalizes the amount to two decimals, for example "12.5" becomes "12.50" and "3"
			// becomes "3.00"; a blank amount is left as it is.
			if (!StringUtil.isEmpty(money)) {
				double moneyD = Double.valueOf(money);
				DecimalFormat df = new DecimalFormat("#0.00");
				money = df.format(moneyD);
			}
		}

		api = WXAPIFactory.createWXAPI(WXPayEntryActivity.this, APP_ID, false);

		// Passing the launch intent lets the WeChat SDK call onReq or onResp when the activity is
		// opened with its callback data.
		api.handleIntent(getIntent(), this);

		payMain = (RelativeLayout) findViewById(R.id.pay_main);

		rechargeMain = (LinearLayout) findViewById(R.id.recharge_main);

		msgLilayout = (LinearLayout) findViewById(R.id.pay_center_msg_lilayout);
		payBtn = (Button) findViewById(R.id.pay_center_pay_btn);
		serialNumTxt = (TextView) findViewById(R.id.pay_center_serial_num_txt);
		moneyTxt = (TextView) findViewById(R.id.pay_center_money_num_txt);

		// 充值部分
		if (isRecharge) {
			acctRelayout = (LinearLayout) findViewById(R.id.pay_center_acct_relayout);
			alipayRelayout = (RelativeLayout) findViewById(R.id.recharge_ali_pay);
			weChatRelayout = (RelativeLayout) findViewById(R.id.recharge_wechat_pay);
			unionpayRelayout = (RelativeLayout) findViewById(R.id.recharge_union_pay);

			acctImgv = (ImageView) findViewById(R.id.pay_center_acct_imgv);
			alipayImgv = (ImageView) findViewById(R.id.ali_imgv);
			weChatImgv = (ImageView) findViewById(R.id.wechat_imgv);

			unionPayImgv = (ImageView) findViewById(R.id.union_pay_imv);

			acct_pay_imv = (ImageView) findViewById(R.id.acct_pay_imv);

		} else {// 支付部分

			acctRelayout = (LinearLayout) findViewById(R.id.pay_center_acct_relayout);
			alipayRelayout = (RelativeLayout) findViewById(R.id.recharge_alipay_relayout);
			weChatRelayout = (RelativeLayout) findViewById(R.id.recharge_wechat_relayout);
			unionpayRelayout = (RelativeLayout) findViewById(R.id.recharge_unionpay_relayout);

			acctImgv = (ImageView) findViewById(R.id.pay_center_acct_imgv);
			alipayImgv = (ImageView) findViewById(R.id.recharge_alipay_imgv);
			weChatImgv = (ImageView) findViewById(R.id.recharge_wechat_imgv);

			unionPayImgv = (ImageView) findViewById(R.id.recharge_unionpay_imgv);

			acct_pay_imv = (ImageView) findViewById(R.id.acct_pay_imv);
		}

		nextBtn = (Button) findViewById(R.id.recharge_next_step_btn);
		czje = (EditText) findViewById(R.id.czje);
		ableMoney = (TextView) findViewById(R.id.able_money);

		otherPay = (LinearLayout) findViewById(R.id.other_pay);

		ssfy = (TextView) findViewById(R.id.ssfy);

		// 限制金额输入格式：最多两位小数，不以多余的0开头
		czje.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Cuts input to two decimals: for "1.234" the length is 5 and the dot sits at 1,
				// so 5 - 1 - 1 = 3 > 2 and the text becomes subSequence(0, 4), "1.23".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
						czje.setText(s);
						czje.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					czje.setText(s);
					czje.setSelection(2);
				}

				// A leading zero followed by anything but a dot collapses to "0", so "05" becomes
				// "0"; the nested change event for "0" then alters nothing.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						czje.setText(s.subSequence(0, 1));
						czje.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// nextBtn drives the top-up panel and payBtn the order panel; both modes share this one
		// listener.
		payBtn.setOnClickListener(this);
		acctRelayout.setOnClickListener(this);
		alipayRelayout.setOnClickListener(this);
		weChatRelayout.setOnClickListener(this);
		unionpayRelayout.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

	}

	/**
	 * Handles balance reply code 3: shows freeBal or "0" when it is null or empty, shows the
	 * account tick only when the balance covers the order, preselects a method and copies the
	 * order amount into ssfy, which pay charges.
	 */
	private void toResult(AcctBalance acctBalance) {
		freeBal = acctBalance.getFreeBal();
		points = acctBalance.getPoints();

		if (freeBal != null && !freeBal.equals("")) {
			ableMoney.setText(freeBal + "");
		} else {
			ableMoney.setText("0");
		}

		opearAbleSelect();
		opearSelectView();

		setPayMoney();
	}

	/**
	 * Reveals the rows initData hid and preselects the account when freeBal - money >= 0: a
	 * balance of 20.00 against 15.50 picks typeAcct, a balance of 10 picks typeAlipay, and a blank
	 * on either side also picks Alipay.
	 */
	private void opearSelectView() {
		acctRelayout.setVisibility(View.VISIBLE);
		otherPay.setVisibility(View.VISIBLE);
		if (!StringUtil.isEmpty(money) && !StringUtil.isEmpty(freeBal) && Double.parseDouble(freeBal) - Double.parseDouble(money) >= 0) {
			whatType = typeAcct;
			chageStatus(whatType);
		} else {
			whatType = typeAlipay;
			chageStatus(whatType);
		}
	}

	/**
	 * 选择是否账户可用金额可以使用或者不可用
	 * 
	 * @return
	 */
	private boolean checkAccMonAble() {
		// Compares the shown order amount with the shown balance; with an empty amount both stay 0
		// and the check passes. From toResult, ableMoney already holds a number, since a missing
		// balance is written as "0".
		String moneyString = moneyTxt.getText().toString();
		String ableMoneyString = ableMoney.getText().toString();
		double moneyD = 0;
		double ableMoneyStringD = 0;
		if (!StringUtil.isEmpty(moneyString)) {
			moneyD = Double.valueOf(moneyString);
			ableMoneyStringD = Double.valueOf(ableMoneyString);
		}

		if (ableMoneyStringD < moneyD) {
			return false;
		}

		return true;
	}

	/**
	 * 选择是否账户可用金额可以使用或者不可用
	 */
	private void opearAbleSelect() {
		// Hiding the tick matches onClick, which also refuses to select the account row when this
		// check fails.
		if (checkAccMonAble()) {
			acctImgv.setVisibility(View.VISIBLE);
		} else {
			acctImgv.setVisibility(View.GONE);
		}
	}

	/**
	 * PayTask.pay is run off the main thread; its raw result string returns to the UI through
	 * mHandler as SDK_PAY_FLAG.
	 */
	private void toResult(Recharge resultInfo) {
		final String payInfo = resultInfo.getOrderParams();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(WXPayEntryActivity.this);
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	/**
	 * In recharge mode only the top-up panel shows, with Alipay preselected. In pay mode the
	 * method rows stay hidden until the balance reply reaches toResult(AcctBalance), so the
	 * account cannot be picked before the balance is known.
	 */
	@Override
	public void initData() {
		if (isRecharge) {
			payMain.setVisibility(View.GONE);
			rechargeMain.setVisibility(View.VISIBLE);
			initTitleBar("账户充值", "", null);
			whatType = typeAlipay;
			chageStatus(whatType);
		} else {
			// The skip button returns to the order's detail screen: flag 10001 opens
			// ChargeOrderDetailsActivity with appNo, other flags CarOrderDetailAct with ext_id;
			// with showTip set, history is cleared first and only 10001 and 10002 pick a target.
			initTitleBar("支付中心", "暂不支付", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (showTip) {
						Intent intent = new Intent();
						xxApplication.clearHistory();
						if (flag.equals("10001")) {
							intent.setClass(WXPayEntryActivity.this, ChargeOrderDetailsActivity.class);
							intent.putExtra("appNo", appNO);
						} else if (flag.equals("10002")) {
							intent.setClass(WXPayEntryActivity.this, CarOrderDetailAct.class);
							intent.putExtra("ext_id", appNO);
						}

						start_Activity(intent);
						finish();
					} else {
						Intent intent = new Intent();
						if (flag.equals("10001")) {
							intent.setClass(WXPayEntryActivity.this, ChargeOrderDetailsActivity.class);
							intent.putExtra("appNo", appNO);
						} else {
							intent.setClass(WXPayEntryActivity.this, CarOrderDetailAct.class);
							intent.putExtra("ext_id", appNO);
						}

						start_Activity(intent);
						finish();
					}

				}
			});
			serialNumTxt.setText(appNO);
			moneyTxt.setText(money);

			if (showTip) {
				msgLilayout.setVisibility(View.VISIBLE);
			}

			whatType = typeAlipay;
			chageStatus(whatType);
			// The balance query is asynchronous; the rows hidden just after it are shown again by
			// opearSelectView once code 3 arrives.
			qryAcctBalance();
			acctRelayout.setVisibility(View.GONE);
			otherPay.setVisibility(View.GONE);
		}

	}

	/**
	 * 查询账户余额
	 */
	private void qryAcctBalance() {
		// Queries by the logged-in phone number; the reply arrives on handler as code 3.
		AcctBalance acctBalance = new AcctBalance();
		acctBalance.setMobile(xxApplication.getPhoneNumber() + "");
		QryService.qryAcctBalance(WXPayEntryActivity.this, handler, acctBalance, 3);
	}

	/**
	 * 充值
	 */
	private void recharge() {
		// Top-up entry for nextBtn: an empty czje amount only prompts, otherwise it dispatches on
		// whatType, and typeAcct reaches the default branch that asks for a method.
		String string = czje.getText().toString();
		if (string == null || string.equals("")) {
			showAlerDialog("温馨提示", "请输入充值金额", null);
		} else {
			switch (whatType) {
			case typeAlipay:
				ailRecharge();
				break;
			case typeWeChat:
				// 微信充值
				weChatPay(czje.getText().toString());
				break;
			case typeUnionPay:
				// 银联充值
				unionPay();
				break;
			default:
				showAlerDialog("温馨提示", "请选择充值方式", null);
				break;
			}
		}
	}

	/**
	 * 支付方式 账户充值：01-支付宝 02-银联第三方支付 03-微信支付 04-银联直连
	 */
	private Recharge recharge = new Recharge();

	/**
	 * 
	 * @Title: ailRecharge
	 * @Description: 支付宝充值 transactionChannel：01
	 * @return: void
	 */
	private void ailRecharge() {
		// An empty appNO marks a top-up rather than an order; mobile stays null when
		// getAcctInfoListVO returns null. The shared recharge object keeps fields from earlier
		// calls, so each path sets what it needs before sending, and the reply comes back as code
		// 0.
		String mobile = null;
		if (xxApplication.getAcctInfoListVO() != null) {
			mobile = xxApplication.getPhoneNumber();
		}
		recharge.setInExpAmount(czje.getText().toString());
		recharge.setAppNO("");
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("01");
		PayService.recharge(WXPayEntryActivity.this, handler, recharge, 0);
	}

	/**
	 * 
	 * @Title: unionPay
	 * @Description: 银联充值 transactionChannel：02
	 * @return: void
	 */
	private void unionPay() {

		// Requests a UnionPay transaction number for the typed amount; the reply arrives on
		// handler as code 6.
		String mobile = xxApplication.getPhoneNumber();

		recharge.setInExpAmount(czje.getText().toString());
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("02");
		PayService.unionPayRecharge(WXPayEntryActivity.this, handler, recharge, 6);
	}

	/**
	 * 
	 * @Title: weChatPay
	 * @Description: 微信充值 transactionChannel：03
	 * @return: void
	 */
	private void weChatPay(String monery) {
		// Serves both top-ups, with the amount from czje, and order payments, with the ssfy amount
		// passed from toDeal2Pay. The progress dialog opened here is closed by handler code 1,
		// sendPayReq or onResp.
		showProgress();

		JSONObject jsonParams = new JSONObject();

		// 手机号
		try {
			jsonParams.put("mobile", xxApplication.getPhoneNumber());
			// 充值渠道（支付方式）（01-支付宝；02-银联第三方支付；03-微信支付；04-银联直连）；
			jsonParams.put("transactionChannel", "03");

			jsonParams.put("appNo", appNO);
			jsonParams.put("inExpAmount", monery);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// onResp reads the amount, order number and origin back from preferences rather than from
		// fields, so they are saved before the order is requested.
		SharedPreferencesUtils.getInstent(this).setSP("wxmoney", monery);

		// AppNo is written only when the launch intent carried an order number, so a top-up leaves
		// it as cleared in initView.
		if (!StringUtil.isEmpty(getIntent().getStringExtra("appNO"))) {
			SharedPreferencesUtils.getInstent(this).setSP("AppNo", getIntent().getStringExtra("appNO"));
		}

		service.getWebService(new Content().URLWECHATRECHARGE, jsonParams.toString(), new LSHttpListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				// A success reply goes to sendPayReq as code 5; otherwise rtnMsg is shown through
				// code 1, which also closes the progress.
				WXRechargeVO wxrechargevo = WXRechargeVO.putJson(content);
				if (wxrechargevo.isSuccess()) {
					handler.obtainMessage(5, wxrechargevo).sendToTarget();
				} else {
					handler.obtainMessage(1, wxrechargevo.rtnMsg).sendToTarget();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				handler.obtainMessage(1, getString(R.string.txt_404_error)).sendToTarget();

			}
		});
	}

	/**
	 * Each method-row click stores the type in whatType and redraws the ticks; recharge-mode ids
	 * and pay-mode ids map to the same types, and the account row is chosen only when
	 * checkAccMonAble passes.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forget_psw:
			Intent i = new Intent();
			i.setClass(this, LookForPayPswPhoneActivity.class);
			start_Activity(i);
			break;
		case R.id.recharge_next_step_btn:
			recharge();
			break;
		case R.id.recharge_ali_pay:
			whatType = typeAlipay;
			chageStatus(whatType);
			break;
		case R.id.recharge_wechat_pay:
			whatType = typeWeChat;
			chageStatus(whatType);
			break;
		case R.id.recharge_union_pay:
			whatType = typeUnionPay;
			chageStatus(whatType);
			break;
		case R.id.pay_center_pay_btn:
			pay();
			break;
		case R.id.pay_center_acct_relayout:
			if (checkAccMonAble()) {
				whatType = typeAcct;
				chageStatus(whatType);
			}
			break;
		case R.id.recharge_alipay_relayout:
			whatType = typeAlipay;
			chageStatus(whatType);
			break;
		case R.id.recharge_wechat_relayout:
			whatType = typeWeChat;
			chageStatus(whatType);
			break;
		case R.id.recharge_unionpay_relayout:
			whatType = typeUnionPay;
			chageStatus(whatType);
			break;
		}
	}

	/**
	 * ssfy is the amount that pay charges and operation reports, copied here from the displayed
	 * order amount.
	 */
	private void setPayMoney() {
		String moneyString = moneyTxt.getText().toString();
		ssfy.setText(moneyString + "");
	}

	/**
	 * 
	 * @Title: pay
	 * @Description: 支付流程，先账户余额验证后才进行第三方支付
	 * @return: void
	 */
	private void pay() {
		// Account payments are first sent as a prepay order with currency type 0201 and the full
		// ssfy amount, and handler code 4 continues only on verify flag "01". The other three
		// methods skip this step and go straight to toDeal2Pay.
		PrepayOrder prepayOrder = new PrepayOrder();
		prepayOrder.setMobile(xxApplication.getPhoneNumber());
		prepayOrder.setAppNo(appNO);

		ArrayList<PrepayOrderListItem> querylistAcct = new ArrayList<PrepayOrderListItem>();
		ArrayList<PrepayOrderListItem> querylistOther = new ArrayList<PrepayOrderListItem>();
		switch (whatType) {
		case typeAcct: // 账户余额支付
			PrepayOrderListItem prepayOrderListItemAcct = new PrepayOrderListItem();
			prepayOrderListItemAcct.setCurrencyType("0201");
			prepayOrderListItemAcct.setPayAmount(String.valueOf(ssfy.getText()));
			querylistAcct.add(prepayOrderListItemAcct);
			prepayOrder.setQuerylist(querylistAcct);
			UploadServices.prepayOrder(WXPayEntryActivity.this, handler, prepayOrder, 4, flag);
			break;
		case typeAlipay:
		case typeWeChat:
		case typeUnionPay:
			toDeal2Pay(ssfy.getText().toString());
			break;
		}

	}

	/**
	 * 根据支付类型做不同的处理
	 * 
	 * @param money
	 * @return: void
	 */
	private void toDeal2Pay(String money) {
		// Called from pay for external methods and from handler code 4 after account verification;
		// in both cases money is the ssfy text.
		switch (whatType) {
		case typeAcct:// 账户余额支付
			operation();
			break;
		case typeAlipay: // 支付宝充值
			aliPay(money);
			break;
		case typeWeChat:
			api.registerApp(APP_ID);
			// 微信支付所需的最低微信 SDK 版本
			boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
			if (isPaySupported) {
				weChatPay(money);
			} else {
				showAlerDialog("温馨提示", "您的微信版本不支持微信支付", null);
			}
			break;
		case typeUnionPay:
			unionPay(money);
			break;
		}
	}

	/**
	 * 
	 * @Title: operation
	 * @Description: 支付完成，跳转到支付结束界面
	 * @return: void
	 */
	private void operation() {
		// 支付完成
		Intent intent = new Intent(WXPayEntryActivity.this, PayEndActivity.class);
		// appNO and flag are joined with "", so a null value is passed as the text "null" instead
		// of being left out.
		intent.putExtra("appNO", "" + appNO);
		String money;
		// Reads the amount from ssfy when it is bound and falls back to the wxmoney preference
		// otherwise.
		if (ssfy == null) {
			money = SharedPreferencesUtils.getInstent(this).getStringSP("wxmoney");
		} else {
			money = ssfy.getText().toString();
		}
		intent.putExtra("money", money);
		intent.putExtra("flag", "" + flag);
		start_Activity(intent);
		finish();
	}

	/**
	 * Order payment through Alipay: the same server call as ailRecharge, but carrying appNO and
	 * the amount passed in; the reply comes back as code 0.
	 */
	private void aliPay(final String money) {
		String mobile = xxApplication.getPhoneNumber();
		recharge.setInExpAmount(money);
		recharge.setAppNO(appNO);
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("01");
		PayService.recharge(WXPayEntryActivity.this, handler, recharge, 0);
	}

	/**
	 * Order version of the UnionPay request, carrying appNO; the transaction number returns as
	 * code 6.
	 */
	private void unionPay(final String money) {
		String mobile = xxApplication.getPhoneNumber();
		recharge.setInExpAmount(money);
		recharge.setAppNO(appNO);
		recharge.setMobile(mobile);
		recharge.setTransactionChannel("02");
		PayService.unionPayRecharge(WXPayEntryActivity.this, handler, recharge, 6);
	}

	// *******************************************************************************************************************************wechatpay
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Copies the server-signed fields into a PayReq and hands it to WeChat; the result arrives
	 * later through onResp, and any exception is only shown as a toast.
	 */
	private void sendPayReq(WXRechargeVO map) {
		
		try {
			closeProgress();
			
			PayReq req = new PayReq();
			req.appId = APP_ID;
			req.partnerId = map.getPartnerid();
			req.prepayId = map.getPrepayid();
			req.nonceStr = map.getNoncestr();
			req.timeStamp = map.getTimestamp();
			req.packageValue = map.getPackage1();
			req.sign = map.getSign();
			req.extData = "app data"; // optional

			api.sendReq(req);
			xxApplication.addHistoryMore(WXPayEntryActivity.this);
			
		} catch (Exception e) {
			toast("异常：" + e.getMessage());
		}
	}

	/**
	 * 改变按钮显示
	 * 
	 * @param index
	 */
	public void chageStatus(int index) {
		// Resets every tick image, then marks only the one for index; an index outside the four
		// types leaves all of them unselected.
		acctImgv.setBackgroundResource(R.drawable.amt_no_select);
		alipayImgv.setBackgroundResource(R.drawable.amt_no_select);
		weChatImgv.setBackgroundResource(R.drawable.amt_no_select);

		unionPayImgv.setBackgroundResource(R.drawable.amt_no_select);

		acct_pay_imv.setBackgroundResource(R.drawable.amt_no_select);

		switch (index) {
		case typeAcct:
			acctImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		case typeAlipay:
			alipayImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		case typeWeChat:
			weChatImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		case typeUnionPay:
			unionPayImgv.setBackgroundResource(R.drawable.amt_select);
			break;
		}
	}

	/**
	 * Only closes the progress dialog; no request type is handled.
	 */
	@Override
	public void onReq(BaseReq req) {
		closeProgress();
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only type 5 is treated as a pay response; any other type just closes the progress.
		closeProgress();
		// 5：微信支付回调
		if (resp.getType() == 5) {
			// 支付结果 resp.errCode==0 (支付 成功)；
			// resp.errCode==-1; (支付错误)；
			// resp.errCode==-2;(取消支付)；
			String code = resp.errCode + "";
			// In pay mode, success builds the PayEndActivity intent from ext_comeFrom, AppNo and
			// wxmoney saved earlier. Error -1 and cancel -2 finish the activity, and any other
			// code leaves it open.
			if (code.equals("0")) {

				if (isRecharge) {
					operation();
				} else {
					// 充值成功进入支付结束界面
					toast("微信支付成功");
					Intent intent = new Intent(this, PayEndActivity.class);
					if (isRecharge) {
						intent.putExtra("flag", "1009");
					} else {
						intent.putExtra("flag", SharedPreferencesUtils.getInstent(this).getStringSP("ext_comeFrom"));
					}
					intent.putExtra("appNO", SharedPreferencesUtils.getInstent(this).getStringSP("AppNo"));
					intent.putExtra("money", SharedPreferencesUtils.getInstent(this).getStringSP("wxmoney") + "");

					start_Activity(intent);
					finish();
				}
			} else if (code.equals("-1")) {
				toast("微信支付出错");
				finish();
			} else if (code.equals("-2")) {
				toast("您仍未支付订单");
				finish();
			}

		}
	}

	// *******************************************************************************************************************************end wechatpay

	@Override
	public void run() {
	}

	/**
	 * Gets the UnionPay transaction number from handler code 6. A null or empty value shows a
	 * retry alert; otherwise the amount and order number are saved for onActivityResult before the
	 * plugin is started with mMode.
	 */
	private Handler mUCHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeProgress();
			if (msg.obj == null || ((String) msg.obj).length() == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WXPayEntryActivity.this);
				builder.setTitle("错误提示");
				builder.setMessage("网络连接失败,请重试!");
				builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				String tn = "";
				tn = (String) msg.obj;

				// Top-ups save the typed czje amount, order payments the ssfy amount.
				if (isRecharge) {
					SharedPreferencesUtils.getInstent(WXPayEntryActivity.this).setSP("wxmoney",
							czje.getText().toString());
				} else {
					SharedPreferencesUtils.getInstent(WXPayEntryActivity.this).setSP("wxmoney", ssfy.getText().toString());
				}
				if (!StringUtil.isEmpty(getIntent().getStringExtra("appNO"))) {
					SharedPreferencesUtils.getInstent(WXPayEntryActivity.this).setSP("AppNo",
							getIntent().getStringExtra("appNO"));
				}

				UPPayAssistEx.startPayByJAR(WXPayEntryActivity.this, PayActivity.class, null, null, tn, mMode);
			}
		}
	};

	int startpay(Activity act, String tn, int serverIdentifier) {
		return 0;
	}

	/*
	 * 银联支付成功返回方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the UnionPay plugin result from the pay_result extra without checking
		// requestCode or resultCode, and null data returns at once. success rebuilds the
		// PayEndActivity intent from the same three preference keys as onResp, fail and cancel
		// only show a toast, and any other value does nothing.
		if (data == null) {
			return;
		}

		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			String comeFrom = SharedPreferencesUtils.getInstent(WXPayEntryActivity.this).getStringSP("ext_comeFrom");
			toast("支付成功！");

			Intent intent = new Intent(this, PayEndActivity.class);
			intent.putExtra("flag", comeFrom);
			intent.putExtra("appNO", SharedPreferencesUtils.getInstent(WXPayEntryActivity.this).getStringSP("AppNo"));
			intent.putExtra("money", SharedPreferencesUtils.getInstent(WXPayEntryActivity.this).getStringSP("wxmoney") + "");
			start_Activity(intent);
			finish();
		} else if (str.equalsIgnoreCase("fail")) {
			String msg = "支付失败！";
			Toast.makeText(this, msg + "", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase("cancel")) {
			String msg = "用户取消了支付";
			Toast.makeText(this, msg + "", Toast.LENGTH_SHORT).show();
		}
	}
}
