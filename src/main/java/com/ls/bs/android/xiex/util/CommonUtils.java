/*
 * Reports whether GPS or network location is turned on.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.location.LocationManager;

public class CommonUtils {

	/**
	 * GPS 或网络定位是否打开
	 */
	public static boolean isOPen(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Without a location service the answer is false.
		if (locationManager == null) {
			return false;
		}
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// Either provider is enough, so the result is true with GPS off as long as network
		// location is on.
		return gps || network;
	}
}
