/*
 * Static helpers that build centred TextViews with set padding, text size, colour or layout
 * parameters for tabs, cells and menu rows; each call returns a new view.
 */
package com.selmenix.android_new_energy_car.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;

public class TextViewFoctory {
	
	

	public static TextView createTxt(Context context) {

		TextView txt = new TextView(context);
		txt.setGravity(Gravity.CENTER);
		// setPadding takes pixels, so this spacing does not scale with screen density.
		txt.setPadding(5, 5, 5, 5);
		txt.setTextSize(16.0F);

		return txt;

	}
	
	public static TextView createTxt(Context context, String txtName) {
		
		TextView txt = new TextView(context);
		
		txt.setGravity(Gravity.CENTER);
		
		// This variant is used for the tabs of the scrolling menu; its taller padding sets each
		// tab's height.
		txt.setPadding(16, 20, 16, 20);
		
		txt.setTextSize(16.0F);
		
		txt.setText(txtName);
		
		return txt;
			
	}
	
	public static TextView createTxt(Context context,int width, int height) {
		// Width comes from the caller while the height fills the parent; the height argument is
		// not read.
		LayoutParams params = new LinearLayout.LayoutParams(
				width, LayoutParams.MATCH_PARENT);
		TextView txt = new TextView(context);
		txt.setGravity(Gravity.CENTER);
		txt.setBackgroundColor(context.getResources().getColor(R.color.app_common_grey));
		// These margins are in pixels and only apply inside a LinearLayout parent.
		params.topMargin=5;
		params.bottomMargin=5;
		
		txt.setLayoutParams(params);
		return txt;

	}
	
	public static TextView createTxtMenu(Context context) {
		// Fills the parent's width at a fixed 90 pixel height.
		LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 90);
		TextView txt = new TextView(context);
		txt.setGravity(Gravity.CENTER);
		txt.setPadding(10, 0, 10, 0);
		
		txt.setLayoutParams(params);
		txt.setLayoutParams(params);
		
		txt.setTextSize(17.0F);
		txt.setTextColor(context.getResources().getColor(R.color.app_common_white));

		

		return txt;

	}
}
