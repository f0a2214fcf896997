// Stand-in for StringUtils of com.ta.utdid2 (shipped inside the Alipay SDK, which can't be had here).
package com.ta.utdid2.android.utils;

public class StringUtils {

	/** True when the string is null or has no characters. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
