/*
 * Base tab-host activity: onCreate stores the app object as XXApplication, then calls the empty
 * initView and initData hooks in that order for subclasses to fill. It also offers OK/Cancel
 * dialogs, format-string lookup and toasts.
 */
package com.ls.bs.android.xiex.app;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.ls.bs.android.xiex.common.XXApplication;

public class BaseTabAct extends TabActivity{
	
	public static final String EXT_ID = "ext_id";
	public static final String EXT_VO = "ext_vo";
	public static final String EXT_TITLE = "ext_title";
	public static final String EXT_COMEFROM = "ext_comeFrom";
	
	
	public XXApplication xxApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the manifest's application class is XXApplication; otherwise onCreate
		// throws ClassCastException.
		xxApplication = (XXApplication)getApplication();
		initView();
		initData();
	}

	/**初始化视图*/
	protected void initView(){
		
	}
	/**初始化数据*/
	protected void initData(){
	}

	/**显示对话框*/
	public void showAlerDialog(String title,String message,DialogInterface.OnClickListener doneListener,DialogInterface.OnClickListener dcancelListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);
		// Both buttons use system OK/Cancel labels; a null listener just lets the button dismiss
		// the dialog.
		builder.setPositiveButton(android.R.string.ok, doneListener);
		builder.setNegativeButton(android.R.string.cancel, dcancelListener);
		builder.create().show();
	}
	
	public String findString(int resId,String content){
		String strFormat = getResources().getString(resId); 
		// The resource must hold one format specifier, e.g. "Hi %s" with "Ann" gives "Hi Ann".
		return String.format(strFormat, content);
	}
	
	public String findString(int resId,String content1,String content2){
		String strFormat = getResources().getString(resId); 
		return String.format(strFormat, content1,content2);
	}
	/**toast消息*/
	public void toast(String toast){
		// A raw 1 equals Toast.LENGTH_LONG.
		Toast.makeText(this, toast, 1).show();
	}
	
	/**toast消息*/
	public void toast(String toast,int duration){
		Toast.makeText(this, toast, duration).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
