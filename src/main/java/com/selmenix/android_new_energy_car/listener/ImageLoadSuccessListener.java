/*
 * Callback that receives the Uri of an image once it has loaded.
 */
package com.selmenix.android_new_energy_car.listener;

import android.net.Uri;

/**
 * 实现：图片加载成功回调
 */
public interface ImageLoadSuccessListener {
	public void onLoadSuccess(Uri result);
}
