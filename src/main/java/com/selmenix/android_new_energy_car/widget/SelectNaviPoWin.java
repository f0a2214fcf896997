/*
 * Shows a full-width popup menu with two buttons, inflated from a layout, over a translucent dark
 * background. Either button closes the popup and then passes the clicked view to the caller's
 * listener, and a touch outside the popup also closes it.
 */
package com.selmenix.android_new_energy_car.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ls.bs.android.xiex.R;

/**
 * 车辆控制界面底部弹出的菜单："可还车点"(btncarcontorl1) 和 "还车"(btncarcontorl2)。
 * 点击按钮关闭弹窗并交给传入的监听器处理；点击弹窗外关闭弹窗。
 */
public class SelectNaviPoWin extends PopupWindow {

	private View mMenuView;

	public SelectNaviPoWin(Activity context, final View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with no parent, so its root layout params are ignored; the
		// popup's width and height are set explicitly further down.
		mMenuView = inflater.inflate(R.layout.popuwin_select_navi, null);

		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed before the caller's listener runs, so it is already
				// closed whatever that listener does.
				dismiss();
				itemsOnClick.onClick(v);
			}
		};
		// Both buttons share one listener, so the caller tells them apart by the clicked view's
		// id.
		mMenuView.findViewById(R.id.btncarcontorl1).setOnClickListener(onClick);
		mMenuView.findViewById(R.id.btncarcontorl2).setOnClickListener(onClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 可获得焦点且有背景时，点击弹窗外会关闭弹窗
		this.setFocusable(true);
		// This is an ARGB colour: black at alpha 0xb0 (176 of 255), so the content behind stays
		// partly visible.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
