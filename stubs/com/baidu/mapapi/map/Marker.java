// Stand-in for the Baidu map SDK's Marker (the SDK can't be had here): a marker kept on a BaiduMap; nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

	private final LatLng position;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}
}
