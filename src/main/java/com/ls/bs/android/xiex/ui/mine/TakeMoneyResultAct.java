/*
 * Shows the details of a submitted withdrawal request. createIntent puts a TakeMoneyVO under the
 * extra "ext_vo", initView reads it back, and initData copies its amount, number, date, bank and
 * status into the text views.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.vo.TakeMoneyVO;

/**
 * 提现 申请提现 成功
 * 
 */
public class TakeMoneyResultAct extends BaseAct {

	private TextView txtTitleMoney;
	private TextView txtTakeMoney1, txtTakeMoney2, txtTakeMoney3,txtTakeMoney4, txttakemoneyRemark;

	private TakeMoneyVO mTakeMoneyVo;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_takemoney_result);
		initTitleBar(getString(R.string.title_take_money_result), "", null);
		txtTakeMoney1 = (TextView) findViewById(R.id.txtTakeMoney1);
		txtTakeMoney2 = (TextView) findViewById(R.id.txtTakeMoney2);
		txtTakeMoney3 = (TextView) findViewById(R.id.txtTakeMoney3);
		txtTakeMoney4 = (TextView) findViewById(R.id.txtTakeMoney4);
		txtTitleMoney = (TextView) findViewById(R.id.txtTakeMoneyOk);
		txttakemoneyRemark = (TextView) findViewById(R.id.txttakemoneyRemark);

		// This is null when the activity starts without the extra, and initData then leaves every
		// field unset.
		mTakeMoneyVo = (TakeMoneyVO) getIntent().getSerializableExtra("ext_vo");
		
		xxApplication.clearHistory();
	}

	@Override
	protected void initData() {
		super.initData();
		if (mTakeMoneyVo!=null) {
			txtTitleMoney.setText("提现："+mTakeMoneyVo.getAppAmount()+"元");
			txtTakeMoney1.setText(mTakeMoneyVo.getAppNo());
			txtTakeMoney2.setText(mTakeMoneyVo.getAppDate());

			String []bankNames=getResources().getStringArray(R.array.bank_names);
			String []bankNos=getResources().getStringArray(R.array.bank_nos);
			//设置卡类型
			for (int i = 0; i < bankNames.length; i++) {
				// The bank code is matched to a name by shared index, so bank_names and bank_nos
				// must be in the same order and bank_nos must be at least as long. If nothing
				// matches, txtTakeMoney3 keeps its layout text.
				if(bankNos[i].equals(mTakeMoneyVo.getReceivablesBank())){
					txtTakeMoney3.setText(bankNames[i]);
				}
			}
			txtTakeMoney4.setText(mTakeMoneyVo.getAppStatus());
			txttakemoneyRemark.setText("正在处理请求，请耐心等待");
		}	
	}

	public static Intent createIntent(Context context,TakeMoneyVO tavo) {
		Intent intresult = new Intent(context, TakeMoneyResultAct.class);
		// The key must match the one read in initView.
		intresult.putExtra("ext_vo", tavo);
		return intresult;

	}

}
