/*
 * Handles route-planning results from the navigation SDK. Success needs no action here, and
 * failure shows a short toast on the activity given at construction.
 */
package com.ls.bs.android.xiex.interfaces;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

/**
 * 算路监听：算路成功后由导航SDK进入导航，算路失败时提示
 */
public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

	private Activity mActivity;

	public DemoRoutePlanListener(Activity activity, BNRoutePlanNode node) {
		// Only the activity is kept, for the failure toast.
		this.mActivity = activity;
	}

	@Override
	public void onJumpToNavigator() {
		// 导航界面由导航SDK提供，路线已交给导航SDK
	}

	@Override
	public void onRoutePlanFailed() {
		Toast.makeText(mActivity, "算路失败", Toast.LENGTH_SHORT).show();
	}
}
