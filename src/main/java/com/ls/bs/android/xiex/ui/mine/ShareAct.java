/*
 * Share screen with a title bar and a Done button whose click handler does nothing.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;

public class ShareAct extends BaseAct {
	private Button btnDone;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_share);
		initTitleBar(getString(R.string.title_share), "", null);

		btnDone = (Button) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * Builds a plain intent for this screen with no extras, since nothing here reads intent data.
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, ShareAct.class);
		return intresult;
	}
}
