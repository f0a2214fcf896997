// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK can't be had here): the image of a marker, named by its resource id; nothing is drawn.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	BitmapDescriptor(int resourceId) {
	}
}
