// Stand-in for the Baidu navigation SDK's BNRoutePlanNode (the SDK can't be had here): one point of a route to plan
// (longitude first, as the SDK takes it).
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

	private final double longitude;
	private final double latitude;
	private final String name;

	public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.name = name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getName() {
		return name;
	}

	public enum CoordinateType {
		BD09LL
	}
}
