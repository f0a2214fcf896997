/*
 * A bare View subclass with only a context constructor, adding no fields or behaviour.
 */
package com.selmenix.android_new_energy_car.widget.date;

import android.content.Context;
import android.view.View;

/**
 * 滚轮视图(OnWheelChangedListener / OnWheelScrollListener 回调中的参数类型)
 */
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}
}
