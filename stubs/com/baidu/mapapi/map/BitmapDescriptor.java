// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK can't be had here): the image of a marker, named by its resource id; nothing is drawn.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
