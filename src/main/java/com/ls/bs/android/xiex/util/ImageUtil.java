/*
 * Turns image files into Base64 text and back, starts asynchronous loading of remote images into
 * an ImageView, keeps downloaded images in a disk cache named by the MD5 of the URL, and
 * re-encodes bitmaps as small JPEG or PNG files. The helpers keep no state between calls and do
 * not depend on each other. Callers supply the disk paths, except compressImage, which writes
 * under Content.SDCARDIMAGE using a millisecond-timestamp name.
 */
package com.ls.bs.android.xiex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.selmenix.android_new_energy_car.listener.ImageLoadSuccessListener;
import com.selmenix.android_new_energy_car.service.AsyncImageDrableTask;
import com.selmenix.android_new_energy_car.service.AsyncImageTask;
import com.ls.bs.android.xiex.common.Content;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
	/**
	 * Copies the whole file into memory in 1024-byte chunks, then Base64-encodes it with DEFAULT
	 * flags, which insert line breaks. Any exception, such as a missing file, is printed and null
	 * is returned.
	 */
	public static String GetImageStr(String imgFile)
	{
		String uploadBuffer = null;
		try {
			FileInputStream fis = new FileInputStream(imgFile);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = fis.read(buffer, 0, buffer.length)) != -1) {
				baos.write(buffer, 0, count);
			}
			uploadBuffer = Base64.encodeToString(baos.toByteArray(),android.util.Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploadBuffer;
	}
	
	/**
	 * Sizes the array with available() and fills it with one read call. If the file cannot be
	 * opened, data stays null and null is returned instead of an encoding.
	 */
	@SuppressWarnings("resource")
	public static String GetImageStr2(String imgFile){
		byte[] data = null;
		try {
			InputStream in = new FileInputStream(imgFile);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (data == null) {
			return null;
		}
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
	/**
	 * 异步加载图片
	 * @param imageView
	 * @param url 图片地址
	 * @param defFilePath 缓存路径
	 * @param isListener
	 */
	public static void asyncImageLoad(ImageView imageView, String url,String defFilePath,ImageLoadSuccessListener isListener){
		// Only when external storage is mounted is defFilePath used, by passing it to
		// AsyncImageTask. Otherwise AsyncImageDrableTask gets only the view, so the path is
		// ignored. In both branches the listener is set before execute(url) starts the task.
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			AsyncImageTask asyncImageTask = new AsyncImageTask(imageView,defFilePath);
			asyncImageTask.setImageLoadSuccessListener(isListener);
			asyncImageTask.execute(url);
		}else{
			AsyncImageDrableTask asyncImageDrableTask = new AsyncImageDrableTask(imageView);
			asyncImageDrableTask.setImageLoadSuccessListener(isListener);
			asyncImageDrableTask.execute(url);
		}
	}
	/**
	 * Always uses AsyncImageDrableTask, which receives no cache path, whatever the storage state.
	 */
	public static void asynacImageLoadNoSave(ImageView imageView, String url,ImageLoadSuccessListener isListener){
		AsyncImageDrableTask asyncImageDrableTask = new AsyncImageDrableTask(imageView);
		asyncImageDrableTask.setImageLoadSuccessListener(isListener);
		asyncImageDrableTask.execute(url);
	}
	/**
	 * 获取缓存图片
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public static  Uri getImage(String url, String iamgeCachePath) throws IOException{
		Uri cacheImageUri = null;
		// The cache name is the URL's MD5 plus ".png", so a given URL always maps to the same file
		// in iamgeCachePath, whatever the real image format.
		File imageFile = new File(iamgeCachePath,MD5Utils.getMD5(url )+ ".png");
		// A cached file skips all network access.
		if(imageFile.exists()){
			return cacheImageUri = Uri.fromFile(imageFile);
		}else{//网络加载
			URL mImgUrl=new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mImgUrl.openConnection();
            try {
            	conn.setRequestMethod("GET");
            	conn.setConnectTimeout(5000);
            	int code = conn.getResponseCode();
            	// For any status other than 200 nothing is written, yet the method still returns a
            	// Uri for imageFile, and that file does not exist.
            	if(code == 200){
            		byte data[] = new byte[1024];
            		int length = -1;
            		InputStream is = conn.getInputStream();
            		// saved turns true only after the copy, flush and close all finish. A partial
            		// download is therefore deleted rather than left behind for the exists() check
            		// to serve later.
            		boolean saved = false;
            		try {
            			FileOutputStream fos = new FileOutputStream(imageFile.getAbsolutePath());
            			try {
            				while ((length = is.read(data, 0, data.length)) != -1) {
            					fos.write(data, 0, length);
            				}
            				fos.flush();
            			} finally {
            				fos.close();
            			}
            			saved = true;
            		} finally {
            			is.close();
            			if (!saved) {
            				imageFile.delete();
            			}
            		}
            	}
            } finally {
            	// The connection is released whether the copy succeeded or threw.
            	conn.disconnect();
            }
            return Uri.fromFile(imageFile);
		}
	}
	/**
	 * Returns null when Utils.isNull rejects the path, or when writing fails. Otherwise it returns
	 * the path of the newly written file.
	 */
	public static String compressImage(String imageFilePath){
		String newImagePath = null;
		if(Utils.isNull(imageFilePath)){
			return newImagePath;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// false asks for a full pixel decode with no downsampling, the same as the default
		// options.
		options.inJustDecodeBounds = false;
		Bitmap picBitmap = BitmapFactory.decodeFile(imageFilePath, options);
		// extractThumbnail scales and centre-crops to exactly 400 by 200 pixels, so the output is
		// always 2:1.
		picBitmap = ThumbnailUtils.extractThumbnail(picBitmap,400,200);
		newImagePath = Content.SDCARDIMAGE + System.currentTimeMillis() + ".png";
		Log.e("jda","图片路径："+newImagePath);
		File newFile = new File(newImagePath);
		try {
			FileOutputStream out = new FileOutputStream(newFile);
			// The data is JPEG at quality 35 even though the name ends in ".png". The stream is
			// flushed and closed only when compress reports success.
			if (picBitmap.compress(Bitmap.CompressFormat.JPEG, 35, out)) {
			    out.flush();
			    out.close();
			}
			// Frees the thumbnail's pixels, so picBitmap must not be used after this.
			if (picBitmap != null && !picBitmap.isRecycled()) {
				picBitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
			newImagePath = null;
		}
		return newImagePath;
	}
	
	/**
	 * Deletes any existing file first, then writes JPEG at quality 35. Exceptions are printed and
	 * swallowed, so the caller gets no failure signal.
	 */
	public static void saveBitmap(String fileName, Bitmap bitmap) {
		File f = new File(fileName);
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 35, out);
			out.flush();
			out.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * PNG is lossless, so Bitmap.compress ignores compressRate as a quality value. The stream is
	 * flushed and closed in finally whenever it was opened.
	 */
	public static void saveBitmap(String fileName, Bitmap bitmap,int compressRate) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			bitmap.compress(Bitmap.CompressFormat.PNG, compressRate, out);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally{
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * filePath is joined directly to the timestamp, so it needs its own trailing separator: "/x/"
	 * gives "/x/123.png". Invalid Base64 makes decode throw IllegalArgumentException, and that
	 * exception is not caught here.
	 */
	public void createApicture(String picturestring,String filePath){
		byte[] buffer = Base64.decode(picturestring, android.util.Base64.DEFAULT);
		File file = new File(filePath + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(buffer, 0, buffer.length);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
