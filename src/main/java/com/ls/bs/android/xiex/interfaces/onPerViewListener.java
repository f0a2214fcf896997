package com.ls.bs.android.xiex.interfaces;

/**
 * 控件绘制前得到宽高的回调
 */
public interface onPerViewListener {
	void onPerDraw(int width, int height);
}
