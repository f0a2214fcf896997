/*
 * Shows a tip page whose text is picked by the int "type" extra, read in onBeforeInit before
 * initData. Only typeChangeCar has content; any other value keeps the "温馨提示" title and the
 * layout's default texts.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;

public class TipsActivity extends BaseFinalActivity{
	public static final int typeDefault=0;
	public static final int typeChangeCar=1;

	private int type=typeDefault;
	TextView title;
	TextView tips;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		// A missing extra gives 0, the same as typeDefault.
		type=getIntent().getIntExtra("type", 0);
	}

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_tips);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		title=(TextView)findViewById(R.id.title);
		tips=(TextView)findViewById(R.id.tips);
	}
	/**
	 * The "" + concatenation writes "null" rather than throwing when a string is null.
	 */
	private void setInformation(String mainTitle,String titleString,String tipsString){
		setTitle(mainTitle);
		title.setText(""+titleString);
		tips.setText(""+tipsString);
	}
	@Override
	public void initData() {
		setTitle("温馨提示");
		// For typeChangeCar, setInformation replaces the "温馨提示" title set just above.
		switch (type) {

		case typeChangeCar:
			setInformation("换车申请结果", "换车申请单提交成功", "我们将尽快为您换车，在此期间请保持您的手机处于通信状态");
			break;
	}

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
