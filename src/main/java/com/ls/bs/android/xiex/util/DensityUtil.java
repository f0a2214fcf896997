/*
 * Converts between dp and pixels using the display density. It also runs a callback with a view's
 * measured width and height just before the view first draws, once per DensityUtil instance.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ls.bs.android.xiex.interfaces.onPerViewListener;

/**
 * 手机屏幕自由适配
 *
 */
public class DensityUtil {
	// dip与像素转换
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 设置每个view的高和宽 安装手机的实际宽和高来计算
	 * 
	 * @param context
	 * @param include
	 *            ：view
	 * @param win
	 *            ：比例 0-1.0之间
	 */
	public void doPerView(final Context context, final View include,
			final onPerViewListener listener) {

		double win = 0.92;
		doPerDrawView(context, include, listener, win);

	}

	public void doPerView(final Context context, final View include,
			double win, final onPerViewListener listener) {

		doPerDrawView(context, include, listener, win);

	}

	/**
	 * Kept per instance, so one DensityUtil reports only its first pre-draw pass; a caller that
	 * needs a fresh measurement uses a new instance.
	 */
	private boolean isFlagListener = true;

	private void doPerDrawView(final Context context, final View include,
			final onPerViewListener listener, final double win) {

		ViewTreeObserver vto = include.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				if (isFlagListener) {
					int h = include.getMeasuredHeight();
					int w = include.getMeasuredWidth();
					listener.onPerDraw(w, h);
					double scale = context.getResources().getDisplayMetrics().density;
					isFlagListener = false;
				}
				// Returning true lets every draw go ahead; the listener stays attached but does
				// nothing after its first call.
				return true;
			}
		});
	}
}
