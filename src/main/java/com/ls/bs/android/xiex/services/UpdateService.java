/*
 * Downloads a new app package through DownloadService on a background thread and then opens the
 * system installer on it. A bound client must call setAPPVersion before downLoad or
 * downLoadGetProgress, because both read the URL from it. When a listener is given, progress and
 * the final result are posted to the main thread.
 */
package com.ls.bs.android.xiex.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.interfaces.onProgressListener;
import com.ls.bs.android.xiex.vo.AppVersionVO;
import com.selmenix.android_new_energy_car.service.DownloadService;

import java.io.File;
import java.io.IOException;

/**
 * 新版本下载与安装
 */
public class UpdateService extends Service {

	private AppVersionVO appVersion;
	private Handler handler = new Handler(Looper.getMainLooper());
	private MyBinder binder = new MyBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class MyBinder extends Binder {

		public void setAPPVersion(AppVersionVO appVersionVO) {
			appVersion = appVersionVO;
		}

		/**
		 * 后台下载
		 */
		public void downLoad() {
			downLoadGetProgress(null);
		}

		/**
		 * 下载并通知进度
		 */
		public void downLoadGetProgress(final onProgressListener listener) {
			final String url = appVersion.getAPPURL();
			// The save path is built from the package name, so every download targets the same
			// file name.
			final String savePath = Content.SDCARDFILE + getPackageName() + ".apk";
			new Thread() {
				public void run() {
					DownloadService downloadService = new DownloadService();
					downloadService.setProgressListener(new DownloadService.ProgressListener() {
						public void onProgress(int currentPrecent) {
							// Each intermediate percentage is reported with isOver false.
							postProgress(listener, false, currentPrecent);
						}
					});
					try {
						String path = downloadService.downloadFile(url, savePath);
						// Completion reports (true, 100) before the installer opens; an
						// IOException reports (true, 0) and nothing is installed.
						postProgress(listener, true, 100);
						install(path);
					} catch (IOException e) {
						e.printStackTrace();
						postProgress(listener, true, 0);
					}
				}
			}.start();
		}
	}

	private void postProgress(final onProgressListener listener, final boolean isOver, final int progress) {
		// Without a listener, as when called from downLoad, progress is dropped.
		if (listener == null) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				listener.onProgress(isOver, progress);
			}
		});
	}

	private void install(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// Required because the activity is started from a service, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
