/*
 * Shows the wallet figures for the logged-in phone number and opens the related record, recharge
 * and take-money screens. query passes the handler to PublicService.queryWallet; a message with
 * what 1003 and an AccountWalletListVO goes to refreshUI, and what 1 with a String shows an alert.
 * query runs at the end of initView and again in every onRestart, so the figures reload when the
 * user returns from another screen.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.service.PublicService;
import com.ls.bs.android.lsaicar.wxapi.WXPayEntryActivity;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.vo.AccountWalletInfoVO;
import com.ls.bs.android.xiex.vo.AccountWalletListVO;

/**
 * 账户资金
 * 
 */
public class MyAcctMoneyAct extends BaseAct implements View.OnClickListener {
	private Button rechargeBtn;
	private LinearLayout spendRecordLilayout, rechargeRecordLilayout,
			takeMoneyRecordLilayout;

	private TextView totalMoneyTxt;

	private TextView txtAcctMoney1,txtAcctMoney2;
	
	private String money = "";
	/**
	 * This value is what the title bar's right button passes to the take-money screen. It stays
	 * empty until a wallet reply with type "04" arrives.
	 */
	private String canTakeMoney = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1003:
				// 钱包查询更新ui
				AccountWalletListVO resultInfo = (AccountWalletListVO) msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_my_acct_money);
		initTitleBar(getString(R.string.title_mymoney),
				getString(R.string.title_right_takemoney),
				new View.OnClickListener() {
					public void onClick(View v) {
						Navigation.gotoTakeMoneyAct(MyAcctMoneyAct.this,
								canTakeMoney);
					}
				});

		spendRecordLilayout = (LinearLayout) this
				.findViewById(R.id.my_acct_money_spend_record_lilayout);
		rechargeRecordLilayout = (LinearLayout) this
				.findViewById(R.id.my_acct_money_recharge_record_lilayout);
		takeMoneyRecordLilayout = (LinearLayout) this
				.findViewById(R.id.my_acct_money_take_money_record_lilayout);
		rechargeBtn = (Button) this.findViewById(R.id.my_acct_money_recharge_btn);
		totalMoneyTxt = (TextView) this.findViewById(R.id.my_acct_money_total_money_txt);
		txtAcctMoney1 = (TextView) this.findViewById(R.id.txtAcctMoney1);
		txtAcctMoney2 = (TextView) this.findViewById(R.id.txtAcctMoney2);

		rechargeRecordLilayout.setOnClickListener(this);
		takeMoneyRecordLilayout.setOnClickListener(this);
		spendRecordLilayout.setOnClickListener(this);
		rechargeBtn.setOnClickListener(this);
		query();

	}
 

	/* 查询 */
	public void query() {

		PublicService.queryWallet(this, handler, xxApplication.getPhoneNumber());

	}

	/* 点击 */
	@Override
	public void onClick(View v) {
		// Only the four known ids set an intent; any other id leaves it null and nothing starts.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.my_acct_money_spend_record_lilayout:// 冻结余额

			intent = ThawEarnestBalAct.createIntent(this);
			 
			break;
		case R.id.my_acct_money_recharge_record_lilayout://充值记录
			intent = new Intent(MyAcctMoneyAct.this, RechargeRecordActivity.class);
			break;
		case R.id.my_acct_money_take_money_record_lilayout://提现记录
			intent = new Intent(this, TakeMoneyRecordActivity.class);
			break;
		case R.id.my_acct_money_recharge_btn://立即充值
			/* 压栈 */
			xxApplication.addHistoryMore(this);
			intent = new Intent(this, WXPayEntryActivity.class);
			intent.putExtra("isRecharge", true);
			break;
		default:
			break;
		}
		if (intent != null)
			start_Activity(intent);
	}

	/**
	 * Each asset type maps to one figure: "01" is the total balance, "05" the frozen balance, "09"
	 * the second amount field, and "04" the withdrawable sum. A type that is missing keeps the
	 * default "0". If a type appears twice, the later entry wins. Example: entries ("01","12.50")
	 * and ("05","3") show 12.50, 3元 and 0元. A null wallet leaves the screen unchanged.
	 */
	private void refreshUI(AccountWalletListVO walletInfo) {
		if (walletInfo != null) {
			
			String balance="0";
			String frozenbal="0";//冻结余额
			
			String money09="0";
			
			for (AccountWalletInfoVO vo : walletInfo.getAssetsList()) {
				if("01".equals(vo.getAssetsType())){
					balance= vo.getAssetsValue();
					continue;
				}
				if("05".equals(vo.getAssetsType())){
					frozenbal= vo.getAssetsValue();
					continue;
				}
				if("09".equals(vo.getAssetsType())){
					money09= vo.getAssetsValue();
					continue;
				}
				if("04".equals(vo.getAssetsType())){//可提现
					// Unlike the other figures, canTakeMoney has no default here, so a reply
					// without "04" keeps the previous value.
					canTakeMoney=vo.getAssetsValue();
					continue;
				}
			}
			
			txtAcctMoney1.setText(frozenbal+"元");
			
			txtAcctMoney2.setText(money09+"元");
			
		 	money = balance;
			// The total is shown without the 元 suffix that the other two fields get.
			totalMoneyTxt.setText(balance );
			 

		}
	}

 
	
	/* 返回时刷新 */
	@Override
	protected void onRestart() {
		super.onRestart();
		query();
	}
	/**
	 * 启动另一个Activity的intent
	 * 
	 * @param context
	 * @return
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context,
				MyAcctMoneyAct.class);
		return intresult;
	}

}
