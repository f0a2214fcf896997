/*
 * Feeds an endless carousel: getCount reports Integer.MAX_VALUE for any non-empty URL array, and
 * each position is folded back onto the array with a modulo, so position 7 over three URLs shows
 * URL 1. Each view starts an asynchronous load through one AsyncImageLoader, which caches both in
 * memory and in files under the app cache directory. A click reports the folded index to the
 * listener given at construction.
 */
package com.ls.bs.android.lsviewflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ls.bs.android.lsviewflow.imgload.AsyncImageLoader;

/**
 * 轮播图的适配器：按地址加载图片，循环显示(项数无限)，
 * 点击时回调 OnItemClickListener，position 为图片在地址数组中的下标。
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final String[] mImageUrls;
	private final AdapterView.OnItemClickListener mOnItemClickListener;
	private final AsyncImageLoader mImageLoader;

	public ImageAdapter(Context context, String[] imageUrls, AdapterView.OnItemClickListener listener) {
		mContext = context;
		mImageUrls = imageUrls;
		mOnItemClickListener = listener;
		mImageLoader = new AsyncImageLoader(context);
		mImageLoader.setCache2File(true);
		mImageLoader.setCachedDir(context.getCacheDir().getAbsolutePath());
	}

	@Override
	public int getCount() {
		// An empty array gives zero items, so no view is ever requested.
		return mImageUrls.length == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return mImageUrls[position % mImageUrls.length];
	}

	@Override
	public long getItemId(int position) {
		return position % mImageUrls.length;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		final int index = position % mImageUrls.length;
		final String url = mImageUrls[index];
		// The tag records which URL this view now shows. The callback compares against it because
		// a recycled view may have moved on to another URL before an older load finishes.
		imageView.setTag(url);
		// Clears the previous picture of a recycled view so it isn't shown while the new image
		// loads.
		imageView.setImageDrawable(null);
		mImageLoader.downloadImage(url, true, new AsyncImageLoader.ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String imageUrl) {
				// 视图可能已被复用显示别的图片
				if (bitmap != null && imageUrl.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The folded index is passed as both position and id, matching getItemId. The
				// parent is cast to AdapterView, so this view must be shown inside one, such as
				// ViewFlow.
				mOnItemClickListener.onItemClick((AdapterView<?>) parent, v, index, index);
			}
		});
		return imageView;
	}
}
