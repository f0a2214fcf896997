/*
 * Holds screen width and height in static fields set by init; both start at zero.
 */
package com.ls.bs.android.xiex.util;

public class DisplayUtil {
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	public static void init(int width,int height){
		screenWidth = width;
		screenHeight = height;
	}

}
