/*
 * Lazily creates one shared pool of five threads for HTTP work and returns that same instance on
 * every later call.
 */
package com.ls.bs.lshttps;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http请求线程池
 */
public class LSThreadFactory {

	private static ExecutorService mExecutorService;

	/**
	 * Synchronized so that two first calls from different threads cannot each create a pool.
	 */
	public static synchronized Executor getExecutorService() {
		if (mExecutorService == null) {
			mExecutorService = Executors.newFixedThreadPool(5);
		}
		return mExecutorService;
	}
}
