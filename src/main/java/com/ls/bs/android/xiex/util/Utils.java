/*
 * General helpers. Toasts go through an application context that init sets once. The rest cover
 * blank checks, two-decimal formatting, money in Chinese capitals through NumberToCN, and the span
 * between two timestamps as days, hours and minutes.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.widget.Toast;

import com.ls.bs.lshttps.utils.NetUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	// showToast 用的应用 Context：由 XXApplication.onCreate 调用 init 设置
	private static Context appContext;

	public static void init(Context context) {
		// Keeping the application context instead of the passed-in one avoids holding on to an
		// activity.
		appContext = context.getApplicationContext();
	}

	/**
	 * 网络是否连接
	 */
	public static boolean isNetWorkOk(Context context) {
		return NetUtils.isNetworkAvailable(context);
	}

	/**
	 * 短提示（主线程调用）
	 */
	public static void showToast(String msg) {
		// Before init, or with a null message, nothing is shown.
		if (appContext == null || msg == null) {
			return;
		}
		Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 不为空；数值（如经纬度）直接按字符串判断
	 */
	public static boolean isNotNull(Object obj) {
		// The check uses the toString form, so a Double 0.0 counts as not null while a blank
		// string does not.
		return obj != null && !isNull(obj.toString());
	}

	/**
	 * 保留两位小数，如距离 1.2345 -> "1.23"
	 */
	public static String FormatNum(double num) {
		// Locale.US keeps the decimal point a dot, and the value is rounded to two places, so
		// 1.2345 gives "1.23".
		return String.format(Locale.US, "%.2f", num);
	}

	/**
	 * 金额转中文大写
	 */
	public static String digitUppercase(double num) {
		// String.valueOf gives the double's shortest decimal form, so 0.1 stays 0.1 rather than
		// its exact binary value.
		return NumberToCN.number2CNMontrayUnit(new BigDecimal(String.valueOf(num)));
	}

	/**
	 * 两个时间（yyyy-MM-dd HH:mm[:ss]）相差多久，如 "1天2小时30分钟"
	 */
	public static String getTimeSubtraction(String endTime, String startTime) {
		if (isNull(endTime) || isNull(startTime)) {
			return "";
		}
		// The pattern reads only up to the minutes, and parse stops there, so a trailing :ss is
		// ignored.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		try {
			Date end = df.parse(endTime.trim());
			Date start = df.parse(startTime.trim());
			// The absolute difference makes the argument order irrelevant. For example, 1590
			// minutes gives 1 day, 2 hours and 30 minutes.
			long minutes = Math.abs(end.getTime() - start.getTime()) / (60 * 1000);
			long days = minutes / (24 * 60);
			long hours = (minutes % (24 * 60)) / 60;
			long mins = minutes % 60;
			StringBuilder sb = new StringBuilder();
			if (days > 0) {
				sb.append(days).append("天");
			}
			if (hours > 0) {
				sb.append(hours).append("小时");
			}
			// Zero parts are left out, but equal times still give "0分钟".
			if (mins > 0 || sb.length() == 0) {
				sb.append(mins).append("分钟");
			}
			return sb.toString();
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}
}
