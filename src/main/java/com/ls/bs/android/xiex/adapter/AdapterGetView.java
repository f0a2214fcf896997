package com.ls.bs.android.xiex.adapter;

import android.view.View;

/**
 * ListAdapter 的行视图创建接口
 */
public interface AdapterGetView<T> {

	/**
	 * 创建(或复用 convertView)第 position 行的视图
	 * @param entry 该行的数据
	 * @param convertView 可复用的旧视图，可能为 null
	 * @param position 行号
	 */
	public View createView(T entry, View convertView, int position);
}
