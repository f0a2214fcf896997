// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK can't be had here): makes marker images from drawable resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
