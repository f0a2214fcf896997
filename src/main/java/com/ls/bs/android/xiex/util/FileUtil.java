/*
 * Reads and writes UTF-8 text in the app's private files directory, under the given name plus
 * .txt. It can also recreate an empty file at any path.
 */
package com.ls.bs.android.xiex.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	private static final String SUFFIX = ".txt";

	/**
	 * 内容保存到应用私有文件 name.txt（覆盖）
	 */
	public static void saveContentToLocal(Context context, String name, String content) throws IOException {
		// MODE_PRIVATE replaces any existing content, and a null content writes an empty file.
		FileOutputStream fos = context.openFileOutput(name + SUFFIX, Context.MODE_PRIVATE);
		try {
			fos.write((content == null ? "" : content).getBytes("UTF-8"));
		} finally {
			fos.close();
		}
	}

	/**
	 * 读取应用私有文件 name.txt 的内容
	 */
	public static String getFileFromLocal(Context context, String name) throws IOException {
		// A missing file throws FileNotFoundException to the caller.
		FileInputStream fis = context.openFileInput(name + SUFFIX);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 1 KB chunks until read returns -1, then decodes all the bytes at once. This
			// keeps multi-byte characters that are split across chunks intact.
			byte[] buf = new byte[1024];
			int len;
			while ((len = fis.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			fis.close();
		}
	}

	/**
	 * 创建文件，已存在则删除后重建
	 */
	public static void createOrReplaceFile(File file) throws IOException {
		// Deleting first lets createNewFile start from an empty file, and any missing parent
		// directories are created before it.
		if (file.exists()) {
			file.delete();
		}
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		file.createNewFile();
	}
}
