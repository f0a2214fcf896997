// Stand-in for the Baidu navigation SDK's BNOuterLogUtil (the SDK can't be had here): switches the SDK's own logging.
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {

	static boolean logSwitcher;

	public static void setLogSwitcher(boolean on) {
		logSwitcher = on;
	}
}
