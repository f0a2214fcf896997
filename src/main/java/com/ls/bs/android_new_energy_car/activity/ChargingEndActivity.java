/*
 * Screen shown when charging ends. It displays the order number and settled amount passed in the
 * launching intent. On destroy it broadcasts an order action so receivers elsewhere can react.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;

/**
 * 充电结束界面
 * 
 */
public class ChargingEndActivity extends BaseFinalActivity {
	TextView ddh,xfje;
	View view = null;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {

	}

	@Override
	public void setContentView() {
		 // The inflated view is kept so initComponent can look up its children after it is added.
		 view=getLayoutInflater().inflate(R.layout.activity_charging_end, null);
	    setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		ddh=(TextView)view.findViewById(R.id.ddh);
		xfje=(TextView)view.findViewById(R.id.xfje);
	}

	@Override
	public void initData() {
		setTitle("充电结束");
		// Shows the appNo and settleBal intent extras as given; the amount is not formatted here.
		ddh.setText("订单号："+getIntent().getStringExtra("appNo"));
		xfje.setText(getIntent().getStringExtra("settleBal"));	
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
	@Override
	protected void onDestroy() {
	    Intent intent=new Intent("com.selmenix.android.fragment.order");
	    sendBroadcast(intent);
	    
	    
	    super.onDestroy();
	}
}
