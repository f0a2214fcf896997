/*
 * Loads bitmaps by URL without blocking the caller. downloadImage first checks a process-wide LRU
 * memory cache. On a miss, a shared pool of three daemon threads tries a file named by the URL's
 * MD5 in the configured directory and then HTTP, saving the bytes to that file only if they
 * decode. The result, or null on any failure, is posted to the main thread. The two setters affect
 * only later calls, since the file is chosen when downloadImage is called.
 */
package com.ls.bs.android.lsviewflow.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步加载网络图片：在后台线程下载，按设置缓存到内存和/或文件，在主线程回调 ImageCallback。
 */
public class AsyncImageLoader {

	/** 图片加载完成的回调，在主线程执行；加载失败时 bitmap 为 null */
	public interface ImageCallback {
		public void onImageLoaded(Bitmap bitmap, String imageUrl);
	}

	/**
	 * Shared by every loader, so at most three loads run at once across the process; daemon
	 * threads don't keep the process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "AsyncImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	});

	/** 内存缓存，所有加载器共用，最多占用可用内存的 1/8 */
	private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Cost is counted in bytes to match the byte-based maximum: a bitmap with 4000-byte
			// rows and 500 rows counts 2,000,000.
			return value.getRowBytes() * value.getHeight();
		}
	};

	private final Handler mHandler;
	private boolean mCache2File = false;
	private String mCachedDir;

	public AsyncImageLoader(Context context) {
		// Callbacks go to the context's main looper whatever thread calls downloadImage.
		mHandler = new Handler(context.getMainLooper());
	}

	/** 是否把下载的图片缓存到文件 */
	public void setCache2File(boolean cache2File) {
		mCache2File = cache2File;
	}

	/** 文件缓存的目录 */
	public void setCachedDir(String cachedDir) {
		mCachedDir = cachedDir;
	}

	/**
	 * 加载图片
	 * @param url 图片地址
	 * @param cache2Memory 是否缓存到内存
	 * @param callback 回调(主线程)
	 */
	public void downloadImage(final String url, final boolean cache2Memory, final ImageCallback callback) {
		if (cache2Memory) {
			Bitmap cached = MEMORY_CACHE.get(url);
			if (cached != null) {
				// A memory hit calls back at once on the caller's thread, before downloadImage
				// returns, and not through the handler.
				callback.onImageLoaded(cached, url);
				return;
			}
		}
		// File caching needs both the flag and a directory; without a directory only memory
		// caching applies.
		final boolean cache2File = mCache2File && mCachedDir != null;
		final File file = cache2File ? new File(mCachedDir, md5(url)) : null;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				// A file hit skips the network, and a file that fails to decode falls through to a
				// fresh download.
				if (file != null && file.exists()) {
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				if (bitmap == null) {
					byte[] data = download(url);
					if (data != null) {
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						// Only bytes that decode are saved, which keeps non-image responses out of
						// the file cache.
						if (bitmap != null && file != null) {
							save(file, data);
						}
					}
				}
				// Bitmaps read from a file enter the memory cache as well.
				if (bitmap != null && cache2Memory) {
					MEMORY_CACHE.put(url, bitmap);
				}
				final Bitmap result = bitmap;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(result, url);
					}
				});
			}
		});
	}

	private static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return out.toByteArray();
		} catch (Exception e) {
			// Bad URLs, timeouts and I/O errors all end as null, which the caller treats as a
			// failed load.
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void save(File file, byte[] data) {
		try {
			// Creates the cache directory on the first save.
			file.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Writes two lowercase hex digits per byte, so the name is always 32 characters
				// long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// If MD5 or UTF-8 is unavailable, the string hash is used instead, and two URLs can
			// then share a name.
			return String.valueOf(text.hashCode());
		}
	}
}
