/*
 * Logs under a tag equal to the class name of the Activity last passed to initData, or "no find
 * activity" before any call. The Activity is held in a static field and replaced on each call.
 */
package com.ls.bs.android.xiex.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Logger {
	private static boolean isDebug = true;
	private static Activity currAct;

	/**
	 * The context must be an Activity; any other Context makes this cast throw ClassCastException.
	 */
	public static void initData(Context context) {
		currAct = (Activity) context;
	}

	public static void e(String error) {
		if (isDebug) {
			Log.e(getClassName(), error);
		}
	}

	/**
	 * Unlike e, this is an instance method, so it needs a Logger object.
	 */
	public void w(String error) {
		if (isDebug) {
			Log.w(getClassName(), error);
		}
	}

	public static String getClassName() {
		return currAct != null ? currAct.getClass().getName() : "no find activity";
	}
}
