/*
 * A popup shown from the bottom of the map screen, holding views whose ids name a charging
 * station's icon, name, address, distance and fast and slow gun counts. The constructor inflates
 * popuwin_near_map_menu, looks up those views, and configures the window as full width, content
 * height and focusable, with the AnimBottom animation and a translucent black background. A touch
 * listener on the root view dismisses the popup when a tap is released above the linPupoWin block.
 */
package com.ls.bs.android.xiex.widget.mapview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;

public class NearChargePopupWin extends PopupWindow {

	private View mMenuView;

	private ImageView imgChargeICON;
	private TextView txtChrageName;
	private TextView txtChrageAddress;
	private TextView txtChragerDistance;
	private ImageView imgChrageInfo;
	private TextView txtChargeFastGun;
	private TextView txtChargeLowGun;

	public NearChargePopupWin(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 引入window弹窗界面
		mMenuView = inflater.inflate(R.layout.popuwin_near_map_menu, null);
		// 关联控件
		imgChargeICON = (ImageView) mMenuView.findViewById(R.id.imgChargeICON);

		txtChrageName = (TextView) mMenuView.findViewById(R.id.txtChrageName);
		txtChrageAddress = (TextView) mMenuView
				.findViewById(R.id.txtChrageAddress);
		txtChragerDistance = (TextView) mMenuView
				.findViewById(R.id.txtChragerDistance);
		imgChrageInfo = (ImageView) mMenuView.findViewById(R.id.imgChrageInfo);
		
		txtChargeFastGun = (TextView) mMenuView.findViewById(R.id.txtChargeFastGun);
		txtChargeLowGun = (TextView) mMenuView.findViewById(R.id.txtChargeLowGun);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 触摸监听：点击弹窗内容区域以上时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Example: if linPupoWin's top is 300 px and the finger lifts at y=120, the tap
				// lies above the content and the popup closes; at y=400 it stays open.
				int height = mMenuView.findViewById(R.id.linPupoWin).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true for every action, not only UP, keeps the root view receiving the
				// gesture through to ACTION_UP; returning false on DOWN would stop the later
				// events from arriving.
				return true;
			}
		});
	}

}
