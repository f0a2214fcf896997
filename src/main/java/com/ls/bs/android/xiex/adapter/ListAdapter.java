/*
 * Adapts a caller-owned List to a list view. The list is held by reference, so changes show after
 * notifyDataSetChanged. Each row is built by the AdapterGetView given at construction.
 */
package com.ls.bs.android.xiex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：数据为传入的 List(修改后调用 notifyDataSetChanged)，行视图由 AdapterGetView 创建。
 */
public class ListAdapter<T> extends BaseAdapter {

	private List<T> mList;
	private AdapterGetView<T> mGetView;

	public ListAdapter(List<T> list, AdapterGetView<T> getView) {
		mList = list;
		mGetView = getView;
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Passes the item, the view offered for reuse and the position; the parent is not passed
		// on.
		return mGetView.createView(mList.get(position), convertView, position);
	}
}
