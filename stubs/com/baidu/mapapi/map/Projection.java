// Stand-in for the Baidu map SDK's Projection (the SDK can't be had here): turns map points into pixels of the MapView and back,
// by the Web Mercator projection (256-pixel tiles, 2^zoom tiles across), with the map status's target at the view's centre.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

	private final double worldSize;
	private final double centreX;
	private final double centreY;
	private final int width;
	private final int height;

	Projection(MapStatus status, int width, int height) {
		this.worldSize = 256 * Math.pow(2, status.zoom);
		this.centreX = worldX(status.target.longitude);
		this.centreY = worldY(status.target.latitude);
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng latLng) {
		long x = Math.round(worldX(latLng.longitude) - centreX + width / 2.0);
		long y = Math.round(worldY(latLng.latitude) - centreY + height / 2.0);
		return new Point((int) x, (int) y);
	}

	public LatLng fromScreenLocation(Point point) {
		double x = point.x - width / 2.0 + centreX;
		double y = point.y - height / 2.0 + centreY;
		double longitude = x / worldSize * 360 - 180;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
		return new LatLng(latitude, longitude);
	}

	private double worldX(double longitude) {
		return (longitude + 180) / 360 * worldSize;
	}

	private double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}
}
