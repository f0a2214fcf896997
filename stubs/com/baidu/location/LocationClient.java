// Stand-in for the Baidu location SDK's LocationClient (the SDK can't be had here).
// There is no positioning service behind it: the position is the one a run sets with the static
// setLocation(BDLocation) (latitude/longitude taken as already in the requested coordinate type, plus
// city and address). After start() the client delivers that fix on the main thread to its registered
// listeners, then again every scan span (when the span is 1000 ms or more) until stop(); city and
// address are only handed on when the option asks for the address. Nothing is delivered while no
// position is set.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private static BDLocation sLocation;

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mDeliver = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation fix = currentFix();
			if (fix != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
					listener.onReceiveLocation(fix);
				}
			}
			if (mStarted && mOption.scanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** The position the device is at (what a host or test sets); null means no fix. */
	public static void setLocation(BDLocation location) {
		sLocation = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void start() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mHandler.post(mDeliver);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mDeliver);
	}

	/**
	 * The option's openGps is never read here, unlike the Baidu client, which uses it to allow GPS
	 * positioning.
	 */
	private BDLocation currentFix() {
		BDLocation set = sLocation;
		if (set == null) {
			return null;
		}
		BDLocation fix = new BDLocation();
		fix.setLatitude(set.getLatitude());
		fix.setLongitude(set.getLongitude());
		fix.setRadius(set.getRadius());
		if (mOption.isNeedAddress || "all".equals(mOption.addrType)) {
			fix.setCity(set.getCity());
			fix.setAddrStr(set.getAddrStr());
		}
		return fix;
	}
}
