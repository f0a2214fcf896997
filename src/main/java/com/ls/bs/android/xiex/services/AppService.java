/*
 * A started-only service: onBind returns null, so clients cannot bind to it.
 */
package com.ls.bs.android.xiex.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务（Navigation.startService 带入 phone、appNo）
 */
public class AppService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
