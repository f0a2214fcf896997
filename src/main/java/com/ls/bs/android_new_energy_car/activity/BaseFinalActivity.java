/*
 * Base activity that wraps each screen in a shared shell with a title bar and a content container,
 * and drives subclass setup through a fixed series of abstract hooks. onCreate registers the
 * activity with the application object, installs the shell layout and binds the title bar. It then
 * calls the hooks, so subclasses fill the container before loading data and wiring listeners. It
 * also offers slide-animated start and finish helpers. It holds at most one prompt dialog,
 * dismissing it when replaced or on destroy, where the activity is also unregistered.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.DialogUtils;

/**
 * Activity基类
 */
public abstract class BaseFinalActivity extends FragmentActivity {
	/**
	 * The only dialog this activity holds; each show call dismisses the previous one first.
	 */
	private PromptDialog alertDialog;
	protected FragmentManager fragmentManager;
	protected XXApplication xxApplication;

	private RelativeLayout titleBarRelayout;// 顶部标题
	private TextView titleTxt;// 顶部标题中的文字
	private Button backBtn;// 返回按钮
	private Button homeBtn;// 主页按钮
	private LinearLayout contentnerLilayout;

	public abstract void setContentView();

	public abstract void initComponent(Bundle savedInstanceState);

	public abstract void initData();

	public abstract void setListener();

	public abstract void freshUI();

	public abstract void query();

	public abstract void submit();

	public abstract void onBeforeInit(Bundle savedInstanceState);

	public abstract void onAfterInit();

	protected int goToTab = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Added here and removed in onDestroy, so the application object is told of this activity
		// from creation to destruction.
		xxApplication = (XXApplication) getApplication();
		xxApplication.addActivity(this);
		fragmentManager = getSupportFragmentManager();
		// Runs before any layout is set, so implementations cannot use views yet.
		onBeforeInit(savedInstanceState);
		// The shell layout must be installed and initView must run before the subclass
		// setContentView(), because setContainerView adds into the container that initView finds;
		// in the reverse order the container is still null.
		setContentView(R.layout.activity_basefinal2);
		initView();
		setContentView();
		// The remaining hooks run in this order: find views in the added content, load data,
		// attach listeners, then the final step.
		initComponent(savedInstanceState);
		initData();
		setListener();
		onAfterInit();
	}

	// 初始化视图
	public void initView() {
		// These IDs come from the shell layout; back and home share one listener that switches on
		// the view ID.
		backBtn = (Button) findViewById(R.id.basefinal_back_btn);
		homeBtn = (Button) findViewById(R.id.basefinal_home_btn);
		titleTxt = (TextView) findViewById(R.id.basefinal_title_txt);
		titleBarRelayout = (RelativeLayout) findViewById(R.id.basefinal_title_bar_relayout);
		contentnerLilayout=(LinearLayout)findViewById(R.id.basefinal_contentner_lilayout);
		BaseFinalActivityViewOnClickListner clickListner = new BaseFinalActivityViewOnClickListner();
		backBtn.setOnClickListener(clickListner);
		homeBtn.setOnClickListener(clickListner);
	}
	/**
	 * 设置视图
	 * @param id
	 */
	public void setContainerView(int id){
	    // Inflating with a null parent leaves the layout params to addView, which makes the
	    // content fill the container.
	    View view=getLayoutInflater().inflate(id, null, false);
	    contentnerLilayout.addView(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	/**
	 * 设置视图
	 * @param view
	 */
	public void setContainerView(View view){
	    // The view must not already have a parent, or addView throws IllegalStateException.
	    contentnerLilayout.addView(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		this.titleTxt.setText(title);
	}

	/**
	 * 获取标题的TextView
	 * @return
	 */
	public TextView getTitleTxt() {
		return titleTxt;
	}

	/**
	 * 获取返回键Button
	 * @return
	 */
	public Button getBackBtn() {
		return backBtn;
	}
	/**
	 * 获取主页键Button
	 * @return
	 */
	public Button getHomeBtn() {
		return homeBtn;
	}
	
	/**
	 * 设置顶部标题是否显示<br/>
	 * <p>
	 */
	public void setTitleBarVisibility(boolean isVisible) {
		if (isVisible) {
			titleBarRelayout.setVisibility(View.VISIBLE);
		} else {
			// GONE, not INVISIBLE, so the content takes the freed space.
			titleBarRelayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 页面跳转（带滑动动画）<br/>
	 * <p>
	 */
	public void start_Activity(Intent intent) {
		startActivity(intent);
		// Called right after startActivity, so it replaces the transition of this launch.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 页面跳转（带滑动动画）<br/>
	 * <p>
	 */
	public void start_ActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void start_Activity_RightInForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void finish_Activity() {
		finish();
		// Right-side animations, the reverse of the left-side ones used when starting a screen.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void finish_ActivityLeftIn() {
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void showAlerDialog(String title, String message,
			PromptDialog.OnClickListener positiveListener,PromptDialog.OnClickListener negativeListener) {
		if(alertDialog!=null){
			alertDialog.dismiss();
			alertDialog=null;
		}
		// Two-button confirm dialog from DialogUtils; the one-listener overload uses its default
		// dialog instead.
		alertDialog=DialogUtils.getConfirmDialog(this, title,message,positiveListener , negativeListener);
	}

	public void showAlerDialog(String title, String message,
			PromptDialog.OnClickListener positiveListener) {
		if(alertDialog!=null){
			alertDialog.dismiss();
			alertDialog=null;
		}
		alertDialog=DialogUtils.getDefaultDialog(this, title, message,positiveListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed so no dialog stays attached to the destroyed activity's window.
		if(alertDialog!=null){
			alertDialog.dismiss();
			alertDialog=null;
		}
        xxApplication.removeActivity(this);
	}

	/**
	 * 点击事件的监听器类<br/>
	 */
	private final class BaseFinalActivityViewOnClickListner implements
			View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.basefinal_back_btn: {
				finish_Activity();
				break;
			}
			case R.id.basefinal_home_btn: {
				// Home closes just this screen, with the default transition.
				finish();
				break;
			}
			}

		}

	}
	public void onBackPressed() {
		// The default back handling runs first, then finish_Activity applies the right-slide
		// transition.
		super.onBackPressed();
		finish_Activity();
	}
	
}
