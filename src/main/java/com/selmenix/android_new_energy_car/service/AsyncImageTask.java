/*
 * Gets an image on a background thread through ImageUtil.getImage, passing the URL and the cache
 * file path given to the constructor. It then shows the returned Uri in the ImageView on the UI
 * thread. Once the image is set, the optional ImageLoadSuccessListener receives the same Uri.
 */
package com.selmenix.android_new_energy_car.service;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.ls.bs.android.xiex.util.ImageUtil;

import java.io.IOException;

/**
 * 实现：加载网络图片,可缓存
 */
public class AsyncImageTask extends AsyncTask<String, Integer, Uri> {

	private ImageLoadSuccessListener imageLoadSuccessListener;
	private ImageView iconImage;
	private String cacheFilePath;

	public AsyncImageTask(ImageView iconImage,String cacheFilePath) {
		this.iconImage = iconImage;
		this.cacheFilePath = cacheFilePath;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Uri doInBackground(String... params) {
		Uri uri = null;
		try {
			uri = ImageUtil.getImage(params[0],cacheFilePath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uri;
	}


	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(Uri result) {
		super.onPostExecute(result);
		if (iconImage != null && result != null) {
			iconImage.setImageURI(result);
			// The listener is only reached after the view is updated, so it is not called when the
			// view or the Uri is null.
			if(imageLoadSuccessListener != null){
				imageLoadSuccessListener.onLoadSuccess(result);
			}
		}
	}

	public void setImageLoadSuccessListener(ImageLoadSuccessListener imageLoadSuccessListener) {
		this.imageLoadSuccessListener = imageLoadSuccessListener;
	}
}
