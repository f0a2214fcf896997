/*
 * Closes the open info window on the given BaiduMap whenever the map itself is tapped.
 */
package com.selmenix.android_new_energy_car.listener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图点击监听：点击地图空白处时关闭弹出的信息窗
 */
public class MapOnMapClickListener implements BaiduMap.OnMapClickListener {

	private BaiduMap mBaiduMap;

	public MapOnMapClickListener(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
	}

	@Override
	public void onMapClick(LatLng latLng) {
		mBaiduMap.hideInfoWindow();
	}

	/**
	 * Point-of-interest taps do nothing here and return false; they do not close the info window.
	 */
	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}
}
