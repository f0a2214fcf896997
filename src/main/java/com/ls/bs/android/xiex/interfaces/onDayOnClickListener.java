package com.ls.bs.android.xiex.interfaces;

import android.view.View;

/**
 * 选择天数完成的回调
 */
public interface onDayOnClickListener {
	void onClickDone(View v, int value);
}
