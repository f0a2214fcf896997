/*
 * Subclass of XListView that requests as much height as its rows need, for use inside a scrolling
 * parent, and calls an optional callback on each layout.
 */
package com.selmenix.android_new_energy_car.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.listviewaddheader.view.XListView;

public class NXListView extends XListView {

    private OnInitedListerN onInitedLister = null;

    public NXListView(Context context) {
        super(context);
    }

    public NXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnInitedListerN(OnInitedListerN onInitedLister) {
        this.onInitedLister = onInitedLister;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take all the height it needs so every row shows inside a scroll view
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift keeps the size clear of the two mode bits a MeasureSpec stores at the top,
        // giving 536870911 as the limit.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Called before super.onLayout positions the rows, on every layout pass rather than only
        // the first; a null callback is skipped.
        if (onInitedLister != null) {
            onInitedLister.inited();
        }
        super.onLayout(changed, l, t, r, b);
    }

    public interface OnInitedListerN {
        public void inited();
    }
}
