/*
 * Starts the main desktop activity from any context, using the intent that DesktopAct builds.
 */
package com.selmenix.zksdlsaicar;

import android.content.Context;

/**
 * 启动页之后的界面跳转
 */
public class ActNavigation {

	/** 进入主界面（四个标签页） */
	public static void gotoMainDesktopAct(Context context) {
		context.startActivity(DesktopAct.createIntent(context));
	}
}
