package com.ls.bs.android.xiex.interfaces;

/**
 * 下载进度回调
 */
public interface onProgressListener {
	/**
	 * @param isOver 是否下载结束
	 * @param progress 进度百分比
	 */
	void onProgress(boolean isOver, int progress);
}
