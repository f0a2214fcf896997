/*
 * Writes messages at error level to logcat under the fixed tag "jda".
 */
package com.ls.bs.android.xiex.util;

import android.util.Log;

/**
 * @title Log处理类
 * 
 * 
 */
public class LogUtil {

    private static final int LOG_LEVEL_DEBUG = 0x02;
    private static final int LOG_LEVEL_INFO = 0x04;
    private static final int LOG_LEVEL_WARN = 0x08;
    private static final int LOG_LEVEL_ERROR = 0x10;

    private static final int LOGCAT_LEVEL = LOG_LEVEL_DEBUG;


    private static final boolean DEBUG = true;
    private static final boolean INFO = true;
    private static final boolean WARN = true;
    private static final boolean ERROR = true;

    // 打印日志的时候用到的tag
    private static final String TAG = "jda";

    /**
     * Messages that Utils.isNotNull rejects are dropped instead of logged.
     */
    public static void e(String msg) {
        if (Utils.isNotNull(msg) ) {
        	Log.e(TAG, msg);
		}
    }
}
