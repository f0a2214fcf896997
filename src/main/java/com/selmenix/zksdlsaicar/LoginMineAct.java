/*
 * A login screen built on LoginAct: setComeFromOrder(true) is called on it, and the includetype2
 * block is hidden after the parent builds its views.
 */
package com.selmenix.zksdlsaicar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ls.bs.android.xiex.ui.mine.LoginAct;

public class LoginMineAct extends LoginAct {

	private RelativeLayout relLoginView;

	@Override
	protected void initView() {
		super.initView();
		setComeFromOrder(true);
		((LinearLayout) findViewById(R.id.includetype2)).setVisibility(View.GONE);

		relLoginView = (RelativeLayout) findViewById(R.id.relLoginView);
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * Builds a plain explicit intent with no extras.
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, LoginMineAct.class);
		return intresult;
	}
}
