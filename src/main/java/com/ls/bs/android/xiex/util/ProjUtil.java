/*
 * Drops the last ":"-separated part of a time string, for example the seconds.
 */
package com.ls.bs.android.xiex.util;

public class ProjUtil {
	/**
	 * "12:30:45" becomes "12:30". A non-empty string with no ":" makes lastIndexOf return -1, and
	 * substring then throws.
	 */
	public static String formatTime(String time){
		String resultTime = time;
		if(Utils.isNull(time)){
			return resultTime;
		}
		resultTime = time.substring(0, time.lastIndexOf(":"));
		return resultTime;
	}
	
	/**
	 * Cuts only when splitting on ":" gives at least three pieces: "12:30" is returned unchanged,
	 * while "12:30:45" becomes "12:30".
	 */
	public static String subTime(String time){
		String resultTime = time;
		if(Utils.isNull(time)){
			return resultTime;
		}
		String[] strArray = time.split(":");
		if(strArray != null && strArray.length >= 3){
			resultTime = time.substring(0, time.lastIndexOf(":"));
		}
		return resultTime;
	}
}
