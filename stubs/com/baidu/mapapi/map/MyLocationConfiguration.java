// Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK can't be had here): how the map shows the user's own position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	final LocationMode locationMode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}

	public enum LocationMode {
		/** The map follows the user's position. */
		FOLLOWING
	}
}
