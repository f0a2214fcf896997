/*
 * String checks for blank text, alphanumeric passwords and digit-only text, plus in-place sorting
 * of a double array and fixed-scale decimal formatting of numeric strings.
 */
package com.ls.bs.android.xiex.util;

import java.math.BigDecimal;
import java.util.Arrays;

public class StringUtil {

	/**
	 * 字符串为null或去空格后为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 6-20位数字、大小写字母
	 */
	public static boolean isLetterDigit(String str) {
		// Accepts only ASCII letters and digits, 6 to 20 of them. Anything else fails, including
		// spaces and symbols.
		return str != null && str.matches("^[a-zA-Z0-9]{6,20}$");
	}

	/**
	 * 全部是数字
	 */
	public static boolean isNumberDigit(String str) {
		// An empty string fails because + needs one digit, and a sign or decimal point also fails.
		return str != null && str.matches("^[0-9]+$");
	}

	/**
	 * 从小到大排序
	 */
	public static void soryDoubles(double[] values) {
		if (values != null) {
			Arrays.sort(values);
		}
	}

	/**
	 * 数字字符串保留两位小数，如 "12.5" -> "12.50"
	 */
	public static String fromStringToFloat(String str) {
		return formatScale(str, 2);
	}

	/** 保留两位小数 */
	public static String format00Double(String str) {
		return formatScale(str, 2);
	}

	/** 保留四位小数 */
	public static String format0000Double(String str) {
		return formatScale(str, 4);
	}

	private static String formatScale(String str, int scale) {
		if (isEmpty(str)) {
			// Blank input formats zero, such as "0.00" at scale 2.
			return new BigDecimal(0).setScale(scale).toPlainString();
		}
		try {
			// Rounds half up and uses toPlainString so no exponent appears: "1.005" gives "1.01"
			// and "1E3" gives "1000.00".
			return new BigDecimal(str.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			// Text that is not a number comes back unchanged.
			return str;
		}
	}
}
