/*
 * A ListView that asks for all the height its rows need, so it can sit inside a scrolling parent,
 * and calls an optional callback each time it is laid out.
 */
package com.selmenix.android_new_energy_car.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForSV extends ListView {

	private OnInitedLister onInitedLister = null;

	public ListViewForSV(Context context) {
		super(context);
	}

	public ListViewForSV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForSV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnInitedLister(OnInitedLister onInitedLister) {
		this.onInitedLister = onInitedLister;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Let the list take all the height it needs so every row shows inside a scroll view
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 (536870911) is used because a MeasureSpec keeps its mode in the
		// top two bits, and this size fits below them.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Fires on each layout pass, before super.onLayout places the rows; with no callback set
		// nothing extra happens.
		if (onInitedLister != null) {
			onInitedLister.inited();
		}
		super.onLayout(changed, l, t, r, b);
	}

	public interface OnInitedLister {
		public void inited();
	}
}
