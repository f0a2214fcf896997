/*
 * Small bitmap helpers: make a solid-colour bitmap, load one from assets, and scale one by a
 * factor or to a target width while keeping its aspect ratio.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * 纯色图片
	 */
	public static Bitmap createBitmap(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	/**
	 * 读取 assets 下的图片，读不到返回 null
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName);
			// decodeStream returns null for data it cannot decode, so callers get null both for a
			// missing file and for an unreadable one.
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on every path, and a failure to close it is ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 按比例缩放
	 */
	public static Bitmap bitmapZoomByPercent(Bitmap bitmap, double percent) {
		if (bitmap == null) {
			return null;
		}
		// Rounding plus the floor of 1 keeps small factors from producing a zero size, which
		// createScaledBitmap rejects. For example, 3x3 at 0.1 gives 1x1.
		int w = Math.max(1, (int) Math.round(bitmap.getWidth() * percent));
		int h = Math.max(1, (int) Math.round(bitmap.getHeight() * percent));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 按宽度等比缩放
	 */
	public static Bitmap bitmapZoomByWidth(Bitmap bitmap, int width) {
		if (bitmap == null) {
			return null;
		}
		// Scaling by width / old width keeps proportions: 400x300 scaled to width 200 uses factor
		// 0.5 and gives 200x150.
		return bitmapZoomByPercent(bitmap, (double) width / bitmap.getWidth());
	}
}
