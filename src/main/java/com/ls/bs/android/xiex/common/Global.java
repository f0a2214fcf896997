/*
 * Tells whether a file name ends with one of the listed image extensions, ignoring case.
 */
package com.ls.bs.android.xiex.common;

import java.util.Locale;

public class Global {

	private static final String[] IMAGE_SUFFIX = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };

	/**
	 * 根据文件名判断是否图片文件
	 */
	public static boolean isImageFile(String fileName) {
		if (fileName == null) {
			return false;
		}
		// Locale.US makes lowercasing independent of the device locale, so "PHOTO.JPG" matches
		// ".jpg".
		String name = fileName.toLowerCase(Locale.US);
		for (String suffix : IMAGE_SUFFIX) {
			if (name.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
}
