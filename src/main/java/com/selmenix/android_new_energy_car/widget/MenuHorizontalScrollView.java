/*
 * Builds a horizontally scrolling tab strip from a list of titles, with a cursor image that slides
 * under the selected tab and two arrow buttons supplied by the caller. initMenu inflates the
 * layout into this view and adds one TextView per title, tagged with its index; a pre-draw
 * listener per tab sizes the cursor and decides, once the last tab has a position, whether to
 * spread the tabs over the screen or show the arrows. A tap, onPrevious or onNext leads to
 * setTabSelection, which recolours the tabs, scrolls, animates the cursor from the old tab and
 * reports the index. initMenu must run, and the tabs must be laid out, before a selection.
 */
package com.selmenix.android_new_energy_car.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuHorizontalScrollView extends HorizontalScrollView {

	private Context context;
	private List<TextView> tabMenuTxtList;
	/**
	 * One flag per tab, set the first time its pre-draw listener runs, so the sizing work happens
	 * once per tab.
	 */
	private List<Boolean> initList;
	private LinearLayout contentLilayout;
	private ImageView cursorImgv;
	/**
	 * Selected tab index, starting at 0; it is the start point of the cursor animation and drives
	 * isPrevious and isNext.
	 */
	private int currentTabMenu;
	
	private ImageButton previousImgb;
	private ImageButton nextImgb;

	private SelectTabMenuI selectTabMenuI;

	public MenuHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MenuHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
	}

	@SuppressLint("UseValueOf")
	public void initMenu(List<String> menuList, ImageButton previousImgb, ImageButton nextImgb) {
		// With a null or empty list nothing is built and the arrow buttons are not stored; only a
		// cursor from an earlier call is hidden.
		if (menuList == null || menuList.isEmpty()) {
			if (cursorImgv != null) {
				cursorImgv.setVisibility(View.GONE);
			}
		} else {
			this.previousImgb = previousImgb;
			this.nextImgb = nextImgb;

			initList = new ArrayList<Boolean>();
			LayoutInflater layoutInFlater = LayoutInflater.from(context);
			View menuview = layoutInFlater.inflate(R.layout.view_hori_menu,
					this);

			contentLilayout = (LinearLayout) menuview
					.findViewById(R.id.view_hori_menu_content_lilayout);
			cursorImgv = (ImageView) menuview
					.findViewById(R.id.view_hori_menu_cursor_imgv);

			tabMenuTxtList = new ArrayList<TextView>();

			for (int i = 0; menuList != null && i < menuList.size(); i++) {
				initList.add(new Boolean(false));

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				TextView tabItemTxt = TextViewFoctory.createTxt(context,
						menuList.get(i));

				// The tag is the tab's index; the click listener, the pre-draw listener and
				// findViewWithTag all depend on it.
				tabItemTxt.setTag(i);
				tabItemTxt.setOnClickListener(new MenuClickListener());
				tabMenuTxtList.add(tabItemTxt);


				contentLilayout.addView(tabItemTxt, params);

				ViewTreeObserver viewTreeObserver = tabItemTxt
						.getViewTreeObserver();
				// The listener stays registered; initList makes it act only on the first draw of
				// each tab.
				viewTreeObserver.addOnPreDrawListener(new MenuOnPreDrawListener(
						tabItemTxt));

			}
			
		}

	}

	public void setTabSelection(int index) {

		{
			// The cursor takes the width of the tab being selected.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorImgv
					.getLayoutParams();
			layoutParams.width = contentLilayout.findViewWithTag(index)
					.getWidth();
			cursorImgv.setLayoutParams(layoutParams);
		}

		for (TextView txt : tabMenuTxtList) {
			txt.setTextColor(getResources().getColor(
					R.color.app_common_grey));
		}

		// Only an index inside the list gets the highlight colour.
		if (!tabMenuTxtList.isEmpty() && tabMenuTxtList.size() > index) {
			tabMenuTxtList.get(index).setTextColor(
					getResources().getColor(R.color.app_common_green));
		}


		View tabMenu = contentLilayout.findViewWithTag(index);
		smoothScrollTo(tabMenu.getLeft(), 0);

		// Slides the cursor along x from the old tab's left edge to the new one's; moving from a
		// tab at 0 to one at 200 px slides 0 to 200 over 500 ms, and fillAfter keeps it at 200.
		Animation animation = new TranslateAnimation(contentLilayout
				.findViewWithTag(currentTabMenu).getLeft(), contentLilayout
				.findViewWithTag(index).getLeft(), 0, 0);

		animation.setFillAfter(true);
		animation.setDuration(500);
		cursorImgv.startAnimation(animation);

		this.currentTabMenu = index;

		// Index 0 changes only the previous button, a middle index sets both, and the last index
		// changes only the next button.
		if (index == 0) {
			previousImgb.setBackgroundResource(R.drawable.arrow_left);
		}else if (index > 0 && index < tabMenuTxtList.size() - 1) {
			previousImgb.setBackgroundResource(R.drawable.arrow_right);
			nextImgb.setBackgroundResource(R.drawable.arrow_right);
		} else {
			nextImgb.setBackgroundResource(R.drawable.arrow_right);
		}

		if (selectTabMenuI != null) {
			selectTabMenuI.onSelectTabMenu(index);
		}
	}

	public boolean isPrevious() {
		if (currentTabMenu > 0) {
			return true;
		}
		return false;
	}

	public boolean isNext() {
		// With 3 tabs and the last one selected, 2 < 2 is false, so onNext does nothing.
		if (currentTabMenu < tabMenuTxtList.size() - 1) {
			return true;
		}
		return false;
	}

	public void onPrevious() {
		if (isPrevious()) {
			setTabSelection(currentTabMenu - 1);
		}
	}

	public void onNext() {
		if (isNext()) {
			setTabSelection(currentTabMenu + 1);
		}
	}

	private class MenuClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			setTabSelection((Integer) v.getTag());
		}

	}
	private class MenuOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        private TextView txt;
		public MenuOnPreDrawListener(TextView txt) {
			this.txt = txt;
		}
		@SuppressLint("UseValueOf")
		@Override
		public boolean onPreDraw() {

			int i = (Integer) txt.getTag();
			if (!initList.get(i)) {
				initList.set(i, new Boolean(true));
				// The first tab's width goes to the handler so the cursor matches the initially
				// selected tab.
				if (i == 0) {
					handler.obtainMessage(0,
							tabMenuTxtList.get(0).getWidth()).sendToTarget();
				}
				if (i == tabMenuTxtList.size() - 1) {
					Log.e("jmm", "天天getLeft：" + previousImgb.getRight());
					Log.e("jmm", "天天getWidth：" + previousImgb.getWidth());
					Log.e("jmm", "天天getLeft：" + nextImgb.getLeft());
					Log.e("jmm", "天天getRight：" + txt.getRight());
					Log.e("jmm", "天天screenWidth：" + DisplayUtil.screenWidth);
					// If the last tab ends within the screen, all tabs fit; for example a 1080 px
					// screen and 4 tabs gives each tab 270 px and the cursor 270 px. All tabs
					// share one params object.
					if(txt.getRight()<=DisplayUtil.screenWidth){
						// All tabs fit on screen: spread them evenly across its width
						int tabMenuWidth = DisplayUtil.screenWidth
								/ tabMenuTxtList.size();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabMenuWidth,
								LayoutParams.WRAP_CONTENT);
						for (int j = 0; j < tabMenuTxtList.size(); j++) {
							tabMenuTxtList.get(j).setLayoutParams(params);
						}
						handler.obtainMessage(0, tabMenuWidth)
								.sendToTarget();
						return true;
					}else{
						// Tabs overflow the screen, so the arrows are shown for stepping through
						// them.
						previousImgb.setVisibility(View.VISIBLE);
						nextImgb.setVisibility(View.VISIBLE);
					}
				}
			}
			
			
			
			return true;
		}
	}

	public interface SelectTabMenuI {
		void onSelectTabMenu(int index);
	}

	public void setSelectTabMenuI(SelectTabMenuI selectTabMenuI) {
		this.selectTabMenuI = selectTabMenuI;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorImgv
						.getLayoutParams();
				layoutParams.width = (int) msg.obj;
				cursorImgv.setLayoutParams(layoutParams);
				break;
			}
		}
	};

	public interface InitFinishI {
		public void onInitFinish();
	}
}
