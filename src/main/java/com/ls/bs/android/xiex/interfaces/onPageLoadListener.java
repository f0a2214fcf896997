package com.ls.bs.android.xiex.interfaces;

/**
 * 页面切换（加载）回调
 */
public interface onPageLoadListener {
	void onPageListener(int position);
}
