/*
 * Base callback for HTTP results: worker threads call the send methods, which post onSuccess or
 * onFailure to the main thread's message queue, so subclasses may touch the UI.
 */
package com.ls.bs.lshttps.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * http请求结果监听，结果交给主线程
 */
public abstract class LSHttpListener {

	/**
	 * Bound to the main looper when the listener is created, so it can be constructed on any
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public abstract void onSuccess(int statusCode, String content);

	public abstract void onFailure(int statusCode, String content, Throwable error);

	public void sendSuccessMessage(final int statusCode, final String content) {
		mHandler.post(new Runnable() {
			public void run() {
				onSuccess(statusCode, content);
			}
		});
	}

	public void sendFailureMessage(final int statusCode, final String content, final Throwable error) {
		mHandler.post(new Runnable() {
			public void run() {
				onFailure(statusCode, content, error);
			}
		});
	}
}
