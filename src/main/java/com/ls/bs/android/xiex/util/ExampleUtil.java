/*
 * Checks that a tag or alias uses only allowed characters, and whether a network connection is
 * active.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 极光推送用到的辅助方法
 */
public class ExampleUtil {

	/**
	 * 别名/标签是否合法：字母、数字、下划线、汉字及 @!#$&*+=.|
	 */
	public static boolean isValidTagAndAlias(String s) {
		// The class covers the CJK ideographs from U+4E00 to U+9FA5, digits, ASCII letters and the
		// listed symbols. The + requires at least one character, so an empty string is invalid.
		return s != null && s.matches("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
