// Stand-in for the Baidu map SDK's BaiduMapAppNotSupportNaviException (the SDK can't be had here): the Baidu Maps app can't take the navigation.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
