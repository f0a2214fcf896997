/*
 * Formats current, shifted or given times into fixed patterns, parses "yyyy-MM-dd HH:mm:ss"
 * strings, counts days between dates, and cuts date strings down to parts. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between calls. Most methods use the device's
 * default time zone; getNowTimeGMT08 and getTowmyymmddhhmmss format in GMT+08.
 */
package com.ls.bs.android.xiex.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeFormatUtils {

	public static String gethms(){
		long time = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
		Date d1 = new Date(time);
		 return format.format(d1);
	}
	/**
	 * 获取当前时间 yyyy-MM-dd
	 * @return
	 */
	public static String getNowTime(){
		long time = System.currentTimeMillis();
		 SimpleDateFormat format = new  SimpleDateFormat( "yyyy-MM-dd");
		  Date d1 = new Date(time);
		 return format.format(d1);
	}
	/**
	 * 获中国标准时间东8区的时间
	 */
	public static String getNowTimeGMT08(){
		// GMT+08 changes only how the current instant is printed, so the result differs from the
		// device clock unless the device is at that offset.
		SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 当前时间应该为东8区时间
		dff.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String ee= dff.format(new Date());
		return ee.toString();
	}
	/**
	 * 获取当前饿时间yyyy-mm-dd hh:mm:ss
	 * @return
	 */
	public static String getNowyymmddhhmmss(){
		long time = System.currentTimeMillis();
		 SimpleDateFormat format = new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
		  Date d1 = new Date(time);
		 return format.format(d1);
	}
	/**
	 * 获取当前前一天的时间
	 * @return
	 */
	public static String getYesterdayTime(){
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd");
		// 获取前一天的时间
		Calendar caltime = Calendar.getInstance();
		caltime.add(Calendar.DAY_OF_MONTH, -1);
		return format.format(caltime.getTime());
	}
	
	/**
	 * 获取当前后一天的时间
	 * @return
	 */
	public static String getTowmyymmddhhmmss(){
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// 获取后一天的时间
		Calendar caltime = Calendar.getInstance();
		// 当前时间应该为东8区时间
		format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		caltime.add(Calendar.DAY_OF_MONTH, +1);
		return format.format(caltime.getTime());
	}
	
	
	/**
	 * 获取六个月前的年月
	 * @return
	 */
	public static String getYesterYear(){
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM");
		// 获取六个月前的时间
		Calendar caltime = Calendar.getInstance();
		// Subtracting months clamps the day to the target month's length, so day 31 becomes that
		// month's last day; only year and month are printed.
		caltime.add(Calendar.MONTH, -6);
		return format.format(caltime.getTime());
	}
	
	/**
	 * 获取当前时间 yyyyMMdd
	 * @return
	 */
	public static String getNowTimeContinue(){
		long time = System.currentTimeMillis();
		 SimpleDateFormat format = new  SimpleDateFormat( "yyyyMMdd");
		  Date d1 = new Date(time);
		 return format.format(d1);
	}
	
	/**
	 * 获取当前月份
	 * @return
	 */
	public static String getNowMonth(){
		long time = System.currentTimeMillis();
		 SimpleDateFormat format = new  SimpleDateFormat( "MM");
		  Date d1 = new Date(time);
		 return format.format(d1);
	}
	/**
	 * 获取当前时间年月
	 * @return
	 */
	public static String getNowTimeNotDay(){
		long time = System.currentTimeMillis();
		 SimpleDateFormat format = new  SimpleDateFormat( "yyyy-MM");
		  Date d1 = new Date(time);
		 return format.format(d1);
	}
	/**
	 * 将时间转换为yyyy-MM-dd
	 * @param date
	 * @return
	 */
	public static String formatyymmdd(String date) {
		// Empty input gives "". A string that does not start with a full "yyyy-MM-dd HH:mm:ss"
		// value is returned unchanged after its stack trace is printed. Otherwise only the date
		// part is kept.
		if (StringUtil.isEmpty(date)) {
			date = "";
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date da = null;
			try {
				da = format.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (da != null) {
				SimpleDateFormat formatReturn = new SimpleDateFormat("yyyy-MM-dd");
				date = formatReturn.format(da);
			}
		}
		
		return date;
	}
	
	/**
	 * 获取中文格式的当前时间 yyyy年MM月dd日 HH:mm:ss
	 * @return
	 */
	public static String getDateNowTime(){
		long time = System.currentTimeMillis();
		 SimpleDateFormat format = new  SimpleDateFormat( "yyyy年MM月dd日 HH:mm:ss");
		  Date d1 = new Date(time);
		 return format.format(d1);
	}
	
	/**
	 * 字符串转成时间
	 * @param 
	 * @return
	 */
	public static Date formString2Date(String strDate){
		// Starts with the current time, so empty input or a parse failure also returns now instead
		// of null.
		Date date = new Date();
		
		if (StringUtil.isEmpty(strDate)) {
			
		}else {
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				date= format.parse(strDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date == null) {
				
			}
		}
		
		return date;
	}
	
	
	/**
	 * 时间转成字符串
	 * @param 
	 * @return
	 */
	public static String formatDate2String(Date date){
		String strDate = "";
		if (date != null) {
			SimpleDateFormat formatReturn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			strDate = formatReturn.format(date);
		}
		return strDate;
	}
	/**
	 * 将时间转换为 HH:mm 输出
	 */
	public static String formatHHSS(Date date){
		String strDate = "";
		if (date != null) {
			SimpleDateFormat formatReturn = new SimpleDateFormat("HH:mm");
			strDate = formatReturn.format(date);
		}
		return strDate;
	}
	
	
	/**
	 * 获取相离天数
	 * @param date
	 * @return
	 */
	public  static int getBetweenDays(String date) {
		// Both dates are parsed as local midnights, and their difference is divided by 86,400,000
		// ms and truncated. The result is positive when date lies in the past. An unparseable date
		// leaves date2 null, and the subtraction then throws NullPointerException.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		Date date2 = null;
		try {
			date2 = format.parse(date);
			date1 = format.parse(TimeFormatUtils.getNowTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 今天与指定日期相差的天数
		long days = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
		return (int) days;
	}
	
	/**
	 * 获取相离天数
	 * @param start
	 * @param end
	 * @return
	 */
	public  static int getBetweenDays(String start,String end) {
		// Computes end minus start in whole days: day 1 and day 10 of the same month give 9.
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = null;
		Date date2 = null;
		try {
			date2 = format.parse(start);
			date1 = format.parse(end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 结束日期与开始日期相差的天数
		long days = (date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
		return (int) days;
	}
	
	
	/**
	 * 结束日期早于开始日期时返回true 反之false
	 * @param 参数中的yyyy-mm-dd不能少
	 */
	public static boolean isEndBiggerThanStart (String start,String end) {
		// True only when end comes before start, so the same day gives false.
		return getBetweenDays(start, end) < 0;
	}
	
	/**
	 * Empty input gives "". Any value containing "不考核" gives "0". Every other value has all its
	 * hyphens removed.
	 */
	public static String checkData(String obj) {
		String reStr = "";
		if (StringUtil.isEmpty(obj)) return reStr;
		
		if ("不考核".equals(obj) || obj.contains("不考核")) {
			return "0";
		}else {
			return obj.replace("-", "");
		}
	}
	
	/**
	 * After hyphens are removed, an 8-character value returns its last two characters:
	 * "1234-56-78" becomes "78". Other lengths come back with hyphens stripped.
	 */
	public static String checkTime(String obj){
		String reStr = "";
		if (StringUtil.isEmpty(obj)) return reStr;
		if (obj.contains("-")) {
			obj = obj.replace("-", "");
		}
		if (obj.length() == 8 ) {
			reStr = obj.substring(6, 8);
		}else {
			reStr = obj;
		}
		return reStr;
	}
	
	/**
	 * An input that is 6 characters after hyphen removal gives characters 4-5, so "yyyy-MM" gives
	 * "MM". Any other length gives "00".
	 */
	public static String formatMonth(String obj){
		String reStr = "";
		if (StringUtil.isEmpty(obj)) return reStr;
		if (obj.contains("-")) {
			obj = obj.replace("-", "");
		}
		if (obj.length() == 6 ) {
			reStr =obj.substring(4, 6) ;
		}else {
			reStr = "00" ;
		}
		return reStr;
	}
	
	/**
	 * Takes the text from the first space, keeping that space, then cuts it to 6 characters: "d
	 * HH:mm:ss" gives " HH:mm". Input without a space gives "".
	 */
	public static String formathHours(String obj){
		String reStr = "";
		if (StringUtil.isEmpty(obj)) return "";
		if (obj.contains(" ")) {
			reStr = obj.substring(obj.indexOf(" "), obj.length());
			if (reStr.length() >= 6) {
				reStr = reStr.substring(0, 6);
			}
		}else {
			reStr = "";
		}
		return reStr;
	}
	
}
