/*
 * Base fragment activity that shows a row of text tabs above a ViewPager and keeps them in step by
 * index. Subclasses call addTab from initView or initData after the base initView has built the
 * list and adapter; each tab's TextView is tagged with its page index. A tab click moves the
 * pager, and every page change runs changeTabTitle to redraw the underline and forwards the
 * position to mPageListener. It also provides a token-guarded progress dialog, alert dialogs,
 * title-bar wiring and gotoNavi, which routes from XXApplication.location to a target coordinate
 * with the Baidu navigation SDK or the Baidu map app.
 */
package com.ls.bs.android.xiex.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.interfaces.DemoRoutePlanListener;
import com.ls.bs.android.xiex.interfaces.onPageLoadListener;
import com.ls.bs.android.xiex.util.BitmapUtils;
import com.ls.bs.android.xiex.util.DialogUtils;
import com.ls.bs.android.xiex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseTabTopFrmAct extends FragmentActivity{

	public static final String EXT_ID = "ext_id";
	public static final String EXT_VO = "ext_vo";
	public static final String EXT_TITLE = "ext_title";
	public static final String EXT_COMEFROM = "ext_comeFrom";
	
	public XXApplication xxApplication;
	private TabWidget mTabWidget;//tab
	private ViewPager mViewPager;//viewpager
	/**
	 * Pages in tab order: entry i matches child i of mTabWidget and the tag on that tab's view.
	 */
	private List<Fragment> mPagerList;//页面集合
	private PagerAdapter mPagerAdapter;//viewpager的适配器
	/**
	 * May be null; called after the tab highlight is updated.
	 */
	public onPageLoadListener mPageListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_top_bf_tab);
		initView();
		initData();
	}
	/**初始化视图*/
	protected void initView(){
		// Subclasses overriding initView must call super first, since mPagerList and the adapter
		// made here are needed by addTab.
		xxApplication = (XXApplication)getApplication();
		mTabWidget = (TabWidget)findViewById(R.id.tabWidget);
		// Hides the widget's own strip; selection is drawn by the underline drawable instead.
		mTabWidget.setStripEnabled(false);
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		mPagerList = new ArrayList<Fragment>();
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		// Swipes reach mPageChangeListener, which keeps the tab row in step.
		mViewPager.setOnPageChangeListener(mPageChangeListener);
	}
	
	public int getCurrentTab(){
		return mViewPager.getCurrentItem();
	}
	
	
	/**初始化数据*/
	protected void initData(){
	}
	/**设置ViewPager的页面改变的监听*/
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Fires both for swipes and for setCurrentItem from a tab click.
			mTabWidget.setCurrentTab(position);//设置当前的选项
			changeTabTitle(position);//改变tab的标题
			Log.e("bs", "onPageSelected "+position+" : "+(mPageListener != null));
			if(mPageListener != null){
				mPageListener.onPageListener(position);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	};
	
	/**添加tab*/
	public void addTab(String name,Fragment fragment,OnClickListener listener){
		TextView txtView = new TextView(this);
		txtView.setText(name);
		txtView.setGravity(Gravity.CENTER);
		txtView.setFocusable(true);
		//添加页面
		mPagerList.add(fragment);
		// The tag holds the new page's index, read back in the click handler.
		txtView.setTag(mPagerList.size()-1);
		txtView.setTextColor(getResources().getColor(R.color.txtd_tab_selector));
		// The first tab gets the selected look at once, since the pager opens on page 0 without a
		// selection change.
		if(mTabWidget.getChildCount() == 0){
			// A 100x6 bitmap in the theme color, bounded to 79x5 at the bottom, draws the
			// underline.
			Bitmap btmUtils = BitmapUtils.createBitmap(100, 6, getResources().getColor(R.color.theme_title_bg_color));
			Drawable myImage = new BitmapDrawable(btmUtils);
			myImage.setBounds(1, 1, 80, 6);
			txtView.setCompoundDrawables(null, null, null, myImage);
			txtView.setTextColor(getResources().getColor(R.color.font_desktop_tab_menu_selected));
		}
		mTabWidget.addView(txtView);
		txtView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reparses the Integer tag; the caller's listener runs before the pager switches.
				int argItem = Integer.parseInt(String.valueOf(view.getTag()));
				if(listener != null){
					listener.onClick(view);
				}
				mViewPager.setCurrentItem(argItem);
			}
		});
		// The adapter's count reads mPagerList.size(), so it must be told after each add.
		mPagerAdapter.notifyDataSetChanged();
	}
	
	 
	 /**改变tab标题*/
	 public void changeTabTitle(int selectedPosition){
		 // E.g. three tabs with position 1: tab 1 gets the underline and selected color, tabs 0
		 // and 2 lose both.
		 for(int i = 0; i < mTabWidget.getChildCount(); i++){
			if(i == selectedPosition){
				TextView nowSelectView = (TextView)mTabWidget.getChildAt(selectedPosition);
				nowSelectView.setSelected(true);
				Bitmap btmUtils = BitmapUtils.createBitmap(100, 6, getResources().getColor(R.color.theme_title_bg_color));
				Drawable myImage = new BitmapDrawable(btmUtils);
				myImage.setBounds(1, 1, 80, 6);
				nowSelectView.setCompoundDrawables(null, null, null, myImage);
				nowSelectView.setTextColor(getResources().getColor(R.color.font_desktop_tab_menu_selected));
			}else{
				TextView noSelectView = (TextView)mTabWidget.getChildAt(i);
				noSelectView.setSelected(false);
				noSelectView.setCompoundDrawables(null, null, null, null);
				noSelectView.setTextColor(getResources().getColor(R.color.font_desktop_tab_menu));
			}
		 }
	 }
	 
	 private ProgressDialog dialog;
	 /**
	  * Incremented by each show and close; a pending show runs only if no later call changed it.
	  */
	 private int progressToken;
	 
	 /**显示加载框*/
	 public void showProgress(){
		 if(dialog != null){
			 if(dialog.isShowing()){
				dialog.dismiss(); 
			 }
		 }
		 // E.g. showProgress takes token 5; if closeProgress raises it to 6 before the posted task
		 // runs, the task sees a mismatch and shows nothing.
		 final int token = ++progressToken;
		 // The Handler binds to the calling thread's Looper, so this must be called from a thread
		 // with one, normally the main thread.
		 Handler handler = new Handler();
		 handler.post(new Runnable() {
			@Override
			public void run() {
				 if(token != progressToken){
					 return;
				 }
				 dialog = ProgressDialog.show(BaseTabTopFrmAct.this, getString(R.string.txt_progress_title), getString(R.string.txt_progress_msg));
				 dialog.setCancelable(true);
			}
		});
	 }
	 
	 /**关闭loading窗口*/
	 public void closeProgress(){
		 // Cancels any show still queued by showProgress.
		 progressToken++;
		 if(dialog != null){
			 dialog.dismiss();
		 }
	 }
	 
	 /**消息提示*/
	 public void toast(String toast){
	 	// Uses the base context; 1 equals Toast.LENGTH_LONG.
	 	Toast.makeText(getBaseContext(), toast, 1).show();
	 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	

	
	/**退出系统*/
	private void exitSystem(){
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
		System.exit(0); 
	}
	
	/**
	 * Reads mPagerList directly; FragmentStatePagerAdapter may drop off-screen fragments, keeping
	 * only their saved state.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return mPagerList.get(position);
		}
		@Override
		public int getCount() {
			return mPagerList.size();
		}
	}
	
	
	private PromptDialog alertDialog;
	/**弹出系统框*/
	public void showAlerDialog(String title,String message,PromptDialog.OnClickListener positiveListener){
		// Building is left to DialogUtils; the result is kept in alertDialog.
		alertDialog = DialogUtils.getDefaultDialog(this, title, message, positiveListener);
	}
	
	/**显示对话框*/
	public void showAlerDialog(String title,String message,String[] btnName,DialogInterface.OnClickListener dcancelListener,DialogInterface.OnClickListener doneListener,DialogInterface.OnClickListener onCLickListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		// btnName[0] labels the positive button and btnName[1] the neutral one; Cancel uses the
		// system label.
		builder.setNeutralButton(btnName[1], onCLickListener);
		builder.setNegativeButton(android.R.string.cancel, dcancelListener);
		builder.setPositiveButton(btnName[0], doneListener);
		builder.create().show();
	}
	/**显示对话框*/
	public void showAlerDialog(String title,String message,String[] btnName,DialogInterface.OnClickListener dcancelListener,DialogInterface.OnClickListener doneListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		builder.setNegativeButton(android.R.string.cancel, dcancelListener);
		// Only btnName[1] is read, so the array needs at least two entries.
		builder.setPositiveButton(btnName[1], doneListener);
		builder.create().show();
	}
	
	
	/**
	 * Each view is optional; a layout lacking one skips it. Back finishes the activity; listener
	 * goes to the map button.
	 */
	public void initTitleBar(String title,OnClickListener listener){
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		if(txtTitle != null){
			txtTitle.setText(title);
		}
		LinearLayout linBack = (LinearLayout)findViewById(R.id.linBack);
		if(linBack != null){
			linBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		LinearLayout linMapView = (LinearLayout)findViewById(R.id.linMapView);
		if(linMapView != null){
			linMapView.setOnClickListener(listener);
		}
	}
	
	public String findString(int resId,String content){
		String strFormat = getResources().getString(resId); 
		return String.format(strFormat, content);
	}

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setmPageListener(onPageLoadListener mPageListener) {
		this.mPageListener = mPageListener;
	}
	
	 public void gotoNavi(String rtlata,String rtlona,String address){
		 //检查坐标是否完整
		 if(!StringUtil.isEmpty(rtlata) && !StringUtil.isEmpty(rtlona) && XXApplication.location != null){
			 // Non-numeric text throws NumberFormatException here.
			 double rtlat = Double.parseDouble(rtlata);
			 double rtlon = Double.parseDouble(rtlona);
			 // With the SDK ready, the user confirms in-app navigation; otherwise the external map
			 // app is offered.
			 if(BaiduNaviManager.isNaviInited()){
				 showAlerDialog(getString(R.string.title_location_change), "是否启动导航功能",new String[]{"第三方百度导航","应用导航功能"},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				  		// BNRoutePlanNode takes longitude before latitude; both ends use BD09LL.
				  		BNRoutePlanNode sNode = new BNRoutePlanNode(XXApplication.location.getLongitude(), XXApplication.location.getLatitude(), XXApplication.location.getAddrStr(), null, BNRoutePlanNode.CoordinateType.BD09LL);
				  		BNRoutePlanNode eNode = new BNRoutePlanNode(rtlon, rtlat, address, null, BNRoutePlanNode.CoordinateType.BD09LL);
				  		if (sNode != null && eNode != null) {
				  			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
				  			list.add(sNode);
				  			list.add(eNode);
				  			// Route is start then end; the current activity hosts the navigator.
				  			BaiduNaviManager.getInstance().launchNavigator(BaseTabTopFrmAct.this, list, 1, true, new DemoRoutePlanListener(BaseTabTopFrmAct.this,sNode));
				  		}
						}
					});
				 }else{
					showAlerDialog("温馨提示", "导航未初始化成功，是否跳转到第三方百度导航平台尝试导航。", new PromptDialog.OnClickListener() {
						@Override
						public void onClick(Dialog dialog, int which) {
							// Unlike BNRoutePlanNode, LatLng takes latitude first.
							LatLng pt1 = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
						    LatLng pt2 = new LatLng(rtlat, rtlon);
						    NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).startName(XXApplication.location.getAddrStr()).endName(address);
						    try {
								BaiduMapNavigation.openBaiduMapNavi(para, BaseTabTopFrmAct.this);
							} catch (BaiduMapAppNotSupportNaviException e) {
								// If the map app cannot navigate, the failure is only printed.
								e.printStackTrace();
							}
						}
					});
				 }
		 }else{
			 showAlerDialog("温馨提示", "该位置无坐标信息，请检查GPS信号。",null);
		 }
	 }
}
