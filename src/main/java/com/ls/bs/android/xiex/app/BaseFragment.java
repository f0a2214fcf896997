/*
 * Inflates the layout id set by setContentViewR, then calls initView with the inflated root and
 * then initData, so subclasses find their views before loading data. setContentViewR must run
 * before super.onCreateView.
 */
package com.ls.bs.android.xiex.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类在 onCreateView 中先 setContentViewR(布局)，再调用 super.onCreateView，
 * 布局加载后依次调用 initView(view) 和 initData()。
 */
public class BaseFragment extends Fragment {

	private int mLayoutId;

	/** 设置界面布局 */
	public void setContentViewR(int layoutId) {
		mLayoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates without attaching; the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(mLayoutId, container, false);
		initView(view);
		initData();
		return view;
	}

	/** 初始化视图 */
	protected void initView(View view) {
	}

	/** 初始化数据 */
	protected void initData() {
	}
}
