/*
 * Hands out one lazily created shared instance that holds a MediaPlayer field, with private
 * helpers that rewind and start the player or stop and release it.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicUtils {
	private static MusicUtils musicUtils;
	private static Context mContext;
	 private MediaPlayer bell = null;
	/**
	 * Each call overwrites the static context, but the instance is created only on the first call.
	 */
	public static MusicUtils getInstent(Context context){
		mContext = context;
		if(musicUtils == null){
			musicUtils = new MusicUtils();
		}
		return musicUtils;
	}
	private void playWarningSound() {
		playSound(bell);
		}

		private void playSound(MediaPlayer mp) {
		mp.seekTo(0);
		mp.start();
		}

		/**
		 * Setting the field to null after release makes a second call do nothing.
		 */
		private void destroySounds() {
		if (bell != null) {
		bell.stop();
		bell.release();
		bell = null;
		}
		   }
}
