/*
 * Parses JSON into any type, including generic types given by a TypeToken, using one shared Gson
 * instance.
 */
package com.ls.bs.android.xiex.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

	private static final Gson gson = new Gson();

	/**
	 * json 转成指定类型的对象（可以是泛型集合）
	 */
	public static <T> T getMutileBean(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
