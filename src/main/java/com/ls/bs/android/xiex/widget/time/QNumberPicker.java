/*
 * A NumberPicker subclass that adds no behaviour of its own; it offers only the constructor used
 * when inflating from layout XML.
 */
package com.ls.bs.android.xiex.widget.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 选择器(布局 popuwin_time_pick 中的 valuepicker)
 */
public class QNumberPicker extends NumberPicker {

	public QNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
