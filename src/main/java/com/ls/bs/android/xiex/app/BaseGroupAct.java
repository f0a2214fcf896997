/*
 * Gives screens built on ActivityGroup the same helpers as the single-activity base: service and
 * application lookup before the initView and initData hooks, title bar wiring, toasts, string
 * formatting, alert dialogs and slide transitions. The loading dialog works differently:
 * showProgress stores the new dialog at once but shows it from a task posted to the current
 * thread's Handler. closeProgress clears the field, so a close made before that task runs keeps
 * the dialog from appearing.
 */
package com.ls.bs.android.xiex.app;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.services.HttpServices;
import com.ls.bs.android.xiex.util.DialogUtils;
import com.ls.bs.android.xiex.util.StringUtil;

public class BaseGroupAct extends ActivityGroup {

	public static final String EXT_ID = "ext_id";
	public static final String EXT_VO = "ext_vo";
	public static final String EXT_LIST = "ext_list";
	public static final String EXT_COMEFROM = "ext_comeFrom";
	public static final String EXT_TITLE = "ext_title";

	public HttpServices service;

	public XXApplication xxApplication;

	private Dialog dialog;

	private PromptDialog alertDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		
	}

	/**
	 * Any override of initView must call this one, since onCreate runs it before initData and it
	 * sets service and xxApplication.
	 */
	protected void initView() {
		service = HttpServices.getIntsant(this);
		xxApplication = (XXApplication) getApplication();
	}

	protected void initData() {

	}

	/**
	 * 初始化头部标题
	 * 
	 * @param title
	 *            标题名
	 * @param btnRightName
	 *            右侧按钮文字
	 * @param listener
	 *            右侧按钮点击事件
	 */
	public void initTitleBar(String title, String btnRightName, View.OnClickListener listener) {
		// Absent views are skipped, and the back area finishes this group activity.
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
		LinearLayout linBack = (LinearLayout) findViewById(R.id.linBack);
		if (linBack != null) {
			linBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		TextView btnRight = (TextView) findViewById(R.id.txtRight);
		if (btnRight != null) {
			// An empty name keeps the layout's text, but the listener is still attached.
			if (!StringUtil.isEmpty(btnRightName)) {
				btnRight.setText(btnRightName);
			}
			btnRight.setOnClickListener(listener);
		}
	}
	/**
	 * 初始化头部标题
	 * @param title
	 * @param imvRightName
	 * @param listener
	 */
	public void initTitleBar(String title, int imvRightName, View.OnClickListener listener) {
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
		LinearLayout linBack = (LinearLayout) findViewById(R.id.linBack);
		if (linBack != null) {
			linBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		ImageView btnRight = (ImageView) findViewById(R.id.imgRightIcon);
		if (btnRight != null) {
			// A positive id replaces the icon, and the click listener goes on the linMapView
			// container.
			if (imvRightName > 0) {
				btnRight.setImageResource(imvRightName);
			}
			LinearLayout line = (LinearLayout) findViewById(R.id.linMapView);
			line.setOnClickListener(listener);
		}
	}

	
	public void toast(String toast) {
		Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
	}

	public void toast(String toast, int duration) {
		Toast.makeText(this, toast, duration).show();
	}

	public String findString(int strId, String content) {
		String strFormat = getResources().getString(strId);
		return String.format(strFormat, content);
	}
	
	public String findString(int strId, String content1, String content2) {
		String strFormat = getResources().getString(strId);
		// The array is used as the varargs array, filling the first two placeholders.
		return String.format(strFormat, new String[] { content1, content2 });
	}

	public int getNameResource(String imageName) {
		// getIdentifier returns 0 when no drawable of that name exists in this package.
		int resId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
		return resId;
	}

	public void showProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The dialog is stored at once but shown in a posted task, and the identity check skips
		// showing it if closeProgress or another showProgress has replaced the field in between.
		// For example, showProgress followed directly by closeProgress leaves dialog null, so the
		// task shows nothing.
		final Dialog loading = createLoadingDialog(BaseGroupAct.this, "");
		loading.setCancelable(false);
		dialog = loading;
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (dialog == loading) {
					loading.show();
				}
			}
		});

	}
	
	/**
	 * Builds a non-cancellable dialog in the loading_dialog style from widget_loading, with its
	 * image already animating and dialog_view filling the window.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {  
        LayoutInflater inflater = LayoutInflater.from(context);  
        View v = inflater.inflate(R.layout.widget_loading, null);// 得到加载view  
        LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局  
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);  
        // 加载动画  
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(  
                context, R.anim.loading_animation);  
        // 使用ImageView显示动画  
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);  

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog  

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消w 
        loadingDialog.setContentView(layout1, new LinearLayout.LayoutParams(  
                        LinearLayout.LayoutParams.FILL_PARENT,  
                        LinearLayout.LayoutParams.FILL_PARENT));// 设置布局  
        return loadingDialog;  

    } 

	/**
	 * Dismisses unless finishing, then always drops the reference, which stops a pending show and
	 * makes later calls do nothing.
	 */
	public void closeProgress() {
		if (dialog != null && this != null) {
			if (!isFinishing())
				dialog.dismiss();
			dialog = null;
		}
	}

	public void showAlerDialog(String title, String message, DialogInterface.OnClickListener doneListener,
			DialogInterface.OnClickListener dcancelListener) {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(message);
		build.setTitle(title);
		// A null listener makes that button just close the dialog.
		build.setPositiveButton(android.R.string.ok, doneListener);
		build.setNegativeButton(android.R.string.cancel, dcancelListener);
		build.create().show();
	}
	
	/**
	 * btnName needs at least two entries: index 0 labels the positive button and index 1 the
	 * neutral one.
	 */
	public void showAlerDialog( String title, String message, String[] btnName,DialogInterface.OnClickListener dcancelListener, DialogInterface.OnClickListener doneListener, DialogInterface.OnClickListener onCLickListener){
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage(message);
		build.setTitle(title);
		build.setNeutralButton(btnName[1], onCLickListener);
		build.setNegativeButton(android.R.string.cancel, dcancelListener);
		build.setPositiveButton(btnName[0], doneListener);
		build.create().show();
	}

	public void showNetError() {
		toast(getString(R.string.txt_network_error));
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	public Button btnFindView(int id) {
		return (Button) findViewById(id);
	}



	/**
	 * The left-slide animation is applied straight after the start so it covers this transition.
	 */
	public void start_Activity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void start_ActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Finishes with a right-slide animation, the reverse of start_Activity.
	 */
	public void finish_Activity() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void showAlerDialog( String title, String message, PromptDialog.OnClickListener positiveListener, PromptDialog.OnClickListener negativeListener){
		alertDialog = DialogUtils.getConfirmDialog(this, title, message, positiveListener, negativeListener);
	}
	
	/**
	 * Only stores the prompt built by DialogUtils; this class sets no timed dismissal.
	 */
	public void showAlerDialog( String title, String message, PromptDialog.OnClickListener positiveListener){
		alertDialog = DialogUtils.getDefaultDialog(this, title, message, positiveListener);
	}
}
