/*
 * Shows the details of a completed withdrawal. onBeforeInit takes the TakeMoneyResultInfo2 that
 * TakeMoneyActivity puts under the "TakeMoneyResultInfo" extra, and initData writes its number,
 * date, bank name and status into four text views.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.TakeMoneyResultInfo2;
import com.ls.bs.android.xiex.R;

public class TakeMoneySuccessActivity extends BaseFinalActivity {

	private TextView serialNumTxt;
	private TextView dateTxt;
	private TextView bankTxt;
	private TextView statusTxt;
	
	private TakeMoneyResultInfo2 resultInfo;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// Read before the views exist because initData needs it; it is null if the activity is
		// started without this extra.
		resultInfo = (TakeMoneyResultInfo2) getIntent().getSerializableExtra("TakeMoneyResultInfo");

	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_take_money_success);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		
		serialNumTxt = (TextView) findViewById(R.id.success_serial_num_txt);
		dateTxt = (TextView) findViewById(R.id.success_date_txt);
		bankTxt = (TextView) findViewById(R.id.success_bank_txt);
		statusTxt = (TextView) findViewById(R.id.success_status_txt);

	}

	@Override
	public void initData() {
		
		setTitle("提现结果详情");
		
		// The bank name is the one TakeMoneyActivity copied from its bank selector before starting
		// this screen.
		serialNumTxt.setText(resultInfo.getAppNo());
		dateTxt.setText(resultInfo.getAppDate()+"");
		bankTxt.setText(resultInfo.getReceivablesBankName()+"");
		statusTxt.setText(resultInfo.getAppStatus()+"");
	}

	@Override
	public void setListener() {
		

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

}
