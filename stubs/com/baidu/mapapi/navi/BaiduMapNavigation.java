// Stand-in for the Baidu map SDK's BaiduMapNavigation (the SDK can't be had here).
// Navigation is handed to the Baidu Maps app, which is not present here: openBaiduMapNavi always
// throws BaiduMapAppNotSupportNaviException, as the SDK does when that app is absent.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

	public static void openBaiduMapNavi(NaviParaOption para, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu Maps app is not installed");
	}
}
