/*
 * Copies a bitmap with rounded corners, either all four or only the top two. It draws an opaque
 * mask first, then draws the source with SRC_IN so only the pixels inside the mask remain.
 */
package com.ls.bs.android.xiex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片圆角处理。type：547120 只圆上边两个角（卡片顶部的图），其它（347120）四个角都圆
 */
public class BitmapFillet {

	/**
	 * Type value that keeps the bottom corners square. Any other value rounds all four corners.
	 */
	private static final int TOP = 547120;

	public static Bitmap fillet(int type, Bitmap bitmap, int roundPx) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(0, 0, w, h), roundPx, roundPx, paint);
		// Filling from y = roundPx to the bottom covers the lower rounded corners. For example, a
		// 100x80 bitmap with radius 10 gets a square rect from y 10 to 80, and min keeps the
		// rect's top inside the bitmap.
		if (type == TOP) {
			// 下半部分补成直角
			canvas.drawRect(new RectF(0, Math.min(roundPx, h), w, h), paint);
		}
		// SRC_IN keeps source pixels only where the mask is opaque, so the corners outside it stay
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Rect rect = new Rect(0, 0, w, h);
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
