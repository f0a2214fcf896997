/*
 * Holds shared constants: request timeouts in milliseconds and the method names that
 * CallHttpClient and HttpClient compare with equals.
 */
package com.ls.bs.lshttps;

public class SysConfig {

	public static final int HTTPTIMEOUT = 45 * 1000;

	/**
	 * 45 * 1000 ms, or 45 seconds, used for both connect and socket timeouts.
	 */
	public static final int HTTPREQUESTTIMEOUT = 45 * 1000;
	
	public static final int DEFAULT_SOCKET_TIMEOUT = 10*1000;
	
	/** 成功 */
	public final static String RESULTSUCCESS = "0";

	/** 失败 */
	public static final String RESULTFAIL = "1010";
	
	
	public static final String webservice_return_error = "网络出现异常,请重试";
	
	/** 获取 */
	public static String GET = "GET";

	/** 新增 */
	public static String POST  = "POST";

	/** 修改 */
	public static String PUT = "PUT";

}
