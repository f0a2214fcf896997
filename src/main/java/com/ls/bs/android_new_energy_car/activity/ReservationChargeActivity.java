/*
 * Shows the charging-reservation screen. setContentView inflates the layout and hands it to the
 * base container. initComponent looks up two image buttons in that view, and setListener routes
 * their clicks to onClick. Of the two buttons, only jrjq starts another screen,
 * JoinClusterPointActivity.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ls.bs.android.xiex.R;

/**
 * 预约充电
 */
public class ReservationChargeActivity extends BaseFinalActivity implements View.OnClickListener {

	View view = null;
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
	}

	@Override
	public void setContentView() {
		view = getLayoutInflater().inflate(R.layout.activity_reservation_charge, null);
		setContainerView(view);
	}

	@Override
	public void initComponent(Bundle savedInstanceState) {
		// The buttons are looked up in the inflated view, not the activity, so setContentView must
		// run before this method or view is still null.
		jrjq = (ImageView) view.findViewById(R.id.jrjq);
		jqdiy = (ImageView) view.findViewById(R.id.jqdiy);
	}

	@Override
	public void initData() {
		setTitle("预约充电");

	}

	@Override
	public void setListener() {
		jrjq.setOnClickListener(this);
		jqdiy.setOnClickListener(this);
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
	ImageView jrjq = null;
	ImageView jqdiy = null;
	@Override
	public void onClick(View view ) {
		switch (view.getId()) {
		case R.id.jrjq:
			Intent intent = new Intent(ReservationChargeActivity.this, JoinClusterPointActivity.class);
			startActivity(intent);
			break;
		case R.id.jqdiy:
			break;
		default:
			break;
		}
	}
}
