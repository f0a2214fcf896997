/*
 * Draws one dot per indicator item of a linked ViewFlow, filling the current dot with the opaque
 * paint and the others with the half-transparent one. ViewFlow.setFlowIndicator links the two
 * views. Both the dot count and the current dot are read back from the ViewFlow at every measure
 * and draw, so nothing is stored here. Without a linked ViewFlow the view measures for zero dots
 * and draws nothing.
 */
package com.ls.bs.android.lsviewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每个实际项一个点，当前项为实心白点。
 */
public class CircleFlowIndicator extends View {

	private ViewFlow mViewFlow;
	private final float mRadius;
	private final float mSpacing;
	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Sizes are in dp: at density 2 the radius is 8 px and the gap is 16 px.
		mRadius = 4 * density;
		mSpacing = 8 * density;
		mActivePaint.setStyle(Paint.Style.FILL);
		mActivePaint.setColor(0xFFFFFFFF);
		mInactivePaint.setStyle(Paint.Style.FILL);
		mInactivePaint.setColor(0x80FFFFFF);
	}

	void setViewFlow(ViewFlow viewFlow) {
		mViewFlow = viewFlow;
	}

	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getIndicatorCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Three dots at density 2 need 3*16 + 2*16 + 1 = 81 px plus padding; the added 1 keeps the
		// float-to-int truncation from clipping the last dot.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mSpacing + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// A count above zero here implies mViewFlow has been set.
		int current = mViewFlow.getIndicatorPosition();
		float totalWidth = count * 2 * mRadius + (count - 1) * mSpacing;
		// Centres the row inside the padded area, so a wider view leaves equal space on both
		// sides.
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			// Each dot sits one diameter plus one gap to the right of the previous dot.
			float cx = left + mRadius + i * (2 * mRadius + mSpacing);
			canvas.drawCircle(cx, cy, mRadius, i == current ? mActivePaint : mInactivePaint);
		}
	}
}
