/*
 * Loads app settings from the raw config properties resource and lets a servletUrl saved in shared
 * preferences override the bundled one. The result is published both in a static field and on
 * XXApplication. initData must run first with an Activity context; getServletUrl falls back to the
 * application's stored URL while the field is null.
 */
package com.ls.bs.android.xiex.app;

import android.app.Activity;
import android.content.Context;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;
import com.ls.bs.android.xiex.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ServiceConfig {
	private static ServiceConfig instant;
	private static Context mContext;

	public static boolean isDebug = false;
	
	private static String servletUrl = null;

	public static ServiceConfig getInstant() {
		if (instant == null)
			instant = new ServiceConfig();
		return instant;
	}

	public void initData(Context context) {
		mContext = context;
		Properties properties = getConfigProperties(context);
		
		String url = SharedPreferencesUtils.getInstent(context).getStringSP("servletUrl");
		// A non-empty saved URL wins over the raw resource; saveProperty is what writes that
		// preference.
		if(!StringUtil.isEmpty(url)){
			properties.setProperty("servletUrl", url);
		}
		
		servletUrl = properties.getProperty("servletUrl");
		// context must be an Activity, or this cast throws ClassCastException.
		XXApplication xxApplication = (XXApplication) ((Activity) context).getApplication();
		xxApplication.setNowServicesUrl(servletUrl);
		
		
		String isStrDebug = properties.getProperty("isDebug");
		// Any value other than exactly "true", including a missing key, turns debug off.
		if (isStrDebug != null && isStrDebug.equals("true")) {
			isDebug = true;
		} else {
			isDebug = false;
		}
	}

	public void saveProperty(Context context, String key, String value) {
		Properties properties = getConfigProperties(context);
		properties.setProperty(key, value);
		SharedPreferencesUtils.getInstent(context).setSP(key, value);
	}

	/**
	 * If an IOException occurs, the returned Properties may be empty, so later lookups return
	 * null.
	 */
	public static Properties getConfigProperties(Context context) {
		Properties props = new Properties();
		try {
			InputStream in = context.getResources().openRawResource(R.raw.config);
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}

	public static String getServletUrl() {
		// Recovery works only after initData has stored a context; while mContext is null this
		// returns null.
		if(servletUrl==null && mContext!=null){
			XXApplication xxApplication = (XXApplication) ((Activity) mContext).getApplication();
			servletUrl = xxApplication.getNowServicesUrl();
		}
		return servletUrl;
	}

	public static void setServletUrl(String servletUrl) {
		ServiceConfig.servletUrl = servletUrl;
	}
	
	
}
