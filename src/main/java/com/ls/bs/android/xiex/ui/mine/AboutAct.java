/*
 * Shows the about screen: initView builds the layout and title bar, then initData reads the
 * installed package's version name and shows it after the prefix "Android版本-".
 */
package com.ls.bs.android.xiex.ui.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;

/**
 * 关于
 */
public class AboutAct extends BaseAct {

	private TextView ban_ben_txt;// 版本

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_about);

		ban_ben_txt = (TextView) findViewById(R.id.ban_ben_txt);

		initTitleBar(getString(R.string.title_about), "", null);
	}

	@Override
	public void initData() {
		this.setTitle("关于");
		PackageManager pm = getPackageManager();
		try {
			// Flag 0 asks for no extra package data; if the lookup fails, the catch only prints
			// the trace and the version label keeps its layout text.
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			String versionName = pi.versionName;
			ban_ben_txt.setText("Android版本-" + versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
