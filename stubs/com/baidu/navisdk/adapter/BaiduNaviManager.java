// Stand-in for the Baidu navigation SDK's BaiduNaviManager (the SDK can't be had here).
// There is no navigation engine behind it. init() reports to its NaviInitListener: initStart at once,
// then (on the main thread) initSuccess when <sdcardRoot>/<appFolder> is or can be made a directory,
// initFailed otherwise; isNaviInited() tells the outcome. launchNavigator() plans nothing: once
// initialised and given at least a start and an end node it tells the RoutePlanListener onJumpToNavigator;
// otherwise onRoutePlanFailed. No guidance screen is shown.
package com.baidu.navisdk.adapter;

import java.io.File;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BaiduNaviManager {

	private static BaiduNaviManager sInstance;
	private static boolean sNaviInited;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public interface NaviInitListener {
		void onAuthResult(int status, String msg);

		void initStart();

		void initSuccess();

		void initFailed();
	}

	public interface RoutePlanListener {
		void onJumpToNavigator();

		void onRoutePlanFailed();
	}

	public static synchronized BaiduNaviManager getInstance() {
		if (sInstance == null) {
			sInstance = new BaiduNaviManager();
		}
		return sInstance;
	}

	public static boolean isNaviInited() {
		return sNaviInited;
	}

	public void init(Activity activity, String sdcardRootPath, String appFolderName, final NaviInitListener listener,
			Object ttsCallback, Handler ttsHandler, Object ttsStateListener) {
		// This stub never calls onAuthResult, unlike the SDK, which reports its key check through
		// it while init runs.
		listener.initStart();
		File folder = new File(sdcardRootPath, appFolderName);
		final boolean ok = folder.isDirectory() || folder.mkdirs();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				sNaviInited = ok;
				if (ok) {
					listener.initSuccess();
				} else {
					listener.initFailed();
				}
			}
		});
	}

	public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
			final RoutePlanListener listener) {
		final boolean ok = sNaviInited && nodes != null && nodes.size() >= 2;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					listener.onJumpToNavigator();
				} else {
					listener.onRoutePlanFailed();
				}
			}
		});
		return ok;
	}
}
