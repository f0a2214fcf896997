/*
 * Cuts a date-time string at its first space, and compares two "yyyy-MM-dd HH:mm" strings as
 * instants, printing the outcome to standard output.
 */
package com.ls.bs.android.xiex.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * @title 时间处理类
 * 
 * 
 */
public class TimeUtil {

	/**
	 * 截取空格前面的时间日期
	 * 
	 * @param time
	 * @return
	 */
	public static String subTime(String time) {
		// null input, or input with no space, is returned unchanged; "date time" becomes "date".
		String subTime = time;
		if (time != null && time.indexOf(" ") != -1) {
			subTime = "" + time.substring(0, time.indexOf(" "));
		}
		return subTime;
	}

	@SuppressLint("SimpleDateFormat")
	public static int compareTime(String time1, String time2) {

		// Stays 0 if either string fails to parse, so a parse failure looks the same as equal
		// times. Text after the minutes, such as ":ss", is ignored by parse.
		int code = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 设置日期格式
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(time1));
			c2.setTime(df.parse(time2));
			// Negative when time1 is earlier, zero when equal, positive when later, compared to
			// the millisecond.
			code = c1.compareTo(c2);

		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		int result = code;// 比较结果
		if (result == 0)
			System.out.println("c1相等c2");
		else if (result < 0)
			System.out.println("c1小于c2");
		else
			System.out.println("c1大于c2");
		return result;
	}
}
