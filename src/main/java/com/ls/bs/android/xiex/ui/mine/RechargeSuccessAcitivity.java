/*
 * Shows a recharge-success screen whose text includes the amount passed in the "money" intent
 * extra. All the other lifecycle hooks are left empty.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android_new_energy_car.activity.BaseFinalActivity;

public class RechargeSuccessAcitivity extends BaseFinalActivity{
	
	TextView czje;
	View view=null;

	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		
	}

	@Override
	public void setContentView() {
		// The inflated view is kept in a field because initComponent looks up czje inside it, so
		// that lookup depends on this method having run first.
		view = getLayoutInflater().inflate(R.layout.activity_recharge_success, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		czje=(TextView) view.findViewById(R.id.czje);
		
	}

	@Override
	public void initData() {
		setTitle("充值成功");
		// A missing "money" extra is concatenated as the text "null".
		czje.setText("您本次充值金额为："+getIntent().getStringExtra("money")+"元");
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
