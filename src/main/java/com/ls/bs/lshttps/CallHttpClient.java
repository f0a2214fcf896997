/*
 * Runs HTTP requests off the calling thread. The constructor stores the context, the token
 * listener and an executor. Each call first checks network availability on the caller's thread and
 * reports code 20000 at once if the network is down. Otherwise it submits a task that builds a
 * fresh HttpClient and sends the request. Results and errors reach the LSHttpListener from
 * HttpClient, or from here when the task throws.
 */
package com.ls.bs.lshttps;

import android.content.Context;

import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.lshttps.listener.onTokenListener;
import com.ls.bs.lshttps.utils.NetUtils;

import java.util.concurrent.Executor;

public class CallHttpClient {

	/**
	 * Static, so each construction replaces the context used by every instance's network check.
	 */
	private static Context mContext;
	public static Executor mExecutorService = null;
	public static boolean isPrinthLog = false;
	private onTokenListener mOnTokenListener;

	public CallHttpClient(Context context, onTokenListener onTokenListener) {

		mContext = context;
		mOnTokenListener = onTokenListener;
		mExecutorService = LSThreadFactory.getExecutorService();

	}
	
	
	public void call(final String url, final String jsonParams, final String token, final LSHttpListener listener) {
		if (!NetUtils.isNetworkAvailable(mContext)) {
			listener.sendFailureMessage(20000,
					"网络出现异常,请重试", new Throwable());
		} else {
			// Any exception from the send, not only a timeout, is reported as code 404 with the
			// timeout message.
			mExecutorService.execute(new Runnable() {
				public void run() {
					try {
						new HttpClient().sendHttpPost(url, jsonParams, token, false,
								listener, mOnTokenListener);
					} catch (Exception e) {
						listener.sendFailureMessage(404,
								"请求超时，请重新请求.", null);
						e.printStackTrace();
					}
				}
			});
		}
	}

	public void call(final String url, final String jsonParams, final String htppType,
			final String token, final LSHttpListener listener) {
		if (!NetUtils.isNetworkAvailable(mContext)) {
			listener.sendFailureMessage(20000,
					"网络出现异常,请重试", new Throwable());
		} else {
			mExecutorService.execute(new Runnable() {
				public void run() {
					try {
						// An htppType matching none of GET, POST or PUT sends nothing, and the
						// listener gets no callback.
						if (SysConfig.GET.equals(htppType)) {
							new HttpClient().sendHttpGet(url, jsonParams, token,
									false, listener, mOnTokenListener);
						} else if (SysConfig.POST.equals(htppType)) {
							new HttpClient().sendHttpPost(url, jsonParams, token,
									false, listener, mOnTokenListener);
						} else if (SysConfig.PUT.equals(htppType)) {

							new HttpClient().sendHttpPut(url, jsonParams, token,
									false, listener, mOnTokenListener);

						}

					} catch (Exception e) {
						listener.sendFailureMessage(404,
								"请求超时，请重新请求.", null);
						e.printStackTrace();
					}
				}
			});
		}
	}
}
