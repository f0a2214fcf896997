/*
 * Treats return codes from 1000 through 19999 as success and all others as failure.
 */
package com.ls.bs.android.xiex.util;

public class ReturnCodeUtil {
	/**
	 * 根据返回码判断执行是否成功
	 * @param code
	 * @return
	 */
	public static boolean isResultSuccess(int code){
		if(code >= 1000 && code < 20000){
			return true;
		}
		return false;
	}
}
