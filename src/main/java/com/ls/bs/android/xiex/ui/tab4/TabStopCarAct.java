/*
 * Shows the stop-car tab screen with a plain title bar and requires two Back presses within two
 * seconds to finish the activity.
 */
package com.ls.bs.android.xiex.ui.tab4;

import android.view.KeyEvent;
import android.widget.Toast;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;

public class TabStopCarAct extends BaseAct {

	@Override
	protected void initView() {
		super.initView();
		this.setContentView(R.layout.act_stop_car);
		initTitleBar(getString(R.string.txt_desktop_tab4_title), "",null);
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	public long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast. For example, a
			// press at t stores t; another press at t+1500 finishes, while one at t+2500 toasts
			// again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(TabStopCarAct.this,
						getString(R.string.toast_keyback_war), Toast.LENGTH_SHORT)
						.show();

				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back counts as handled in both branches; other keys go to the base class.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
