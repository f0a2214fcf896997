// Stand-in for the Baidu map SDK's BaiduMapOptions (the SDK can't be had here): settings a MapView is made with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

	boolean zoomControlsEnabled = true;

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		this.zoomControlsEnabled = enabled;
		return this;
	}
}
