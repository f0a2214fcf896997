/*
 * Builds and immediately shows dialogs with fixed Chinese button labels, using either the app's
 * PromptDialog or the platform AlertDialog, in single-button and confirm/cancel forms. Any
 * listener passed as null is replaced by one that only dismisses the dialog. Each method returns
 * the dialog produced by show(), and callers dismiss it themselves.
 */
package com.ls.bs.android.xiex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.selmenix.android_new_energy_car.widget.dialog.PromptDialog;

public class DialogUtils {

	/**
	 * 获取默认样式Dialog
	 * P.S 需要在业务中进行释放dialog.dismiss()
	 * @param activity
	 * @param title
	 * @param message
	 * @param positiveListener
	 * @return
	 */
	public static PromptDialog getDefaultDialog(Activity activity, String title,
			String message, PromptDialog.OnClickListener positiveListener) {
		// A null or finishing activity yields null instead of a dialog, so callers must check the
		// result before using it.
		if (activity == null || activity.isFinishing())
			return null;
		PromptDialog.Builder builder = new PromptDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		
		PromptDialog.OnClickListener btn1 = positiveListener;
		if(btn1 == null){
			btn1 =  new PromptDialog.OnClickListener() {
				@Override
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		
		// button1 is the only button, so every way of confirming goes through btn1.
		builder.setButton1("确定", btn1);
		return builder.show();
	}

	/**
	 * 确认/取消 Dialog
	 * @param title
	 * @param message
	 * @param positiveListener
	 * @param negativeListener
	 * @return
	 */
	public static PromptDialog getConfirmDialog(Activity activity, String title, String message,
			PromptDialog.OnClickListener positiveListener, PromptDialog.OnClickListener negativeListener) {
		if (activity == null || activity.isFinishing())
			return null;
		PromptDialog.Builder builder = new PromptDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		
		PromptDialog.OnClickListener free1 = positiveListener;
		if(free1 == null){
			free1 =  new PromptDialog.OnClickListener() {
				@Override
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		
		// Cancel gets the same dismiss-only default as confirm when its listener is null.
		PromptDialog.OnClickListener free2 = negativeListener;
		if(free2 == null){
			free2 =  new PromptDialog.OnClickListener() {
				@Override
				public void onClick(Dialog dialog, int which) {
					dialog.dismiss();
				}
			};
		}
		
		// button1 is confirm and button2 is cancel; callers supply their listeners in that order.
		builder.setButton1("确定", free1);
		builder.setButton2("取消", free2);
		
		return builder.show();
	}
	
    /**
     * 系统默认样式的Dialog，只有确定按钮
     */  
    public static AlertDialog getSysDefaultDialog(Activity activity, String title,  
            String message, DialogInterface.OnClickListener positiveListener) {  
        // Unlike the PromptDialog methods, only a null activity is rejected here; a finishing
        // activity still gets a dialog.
        if (activity == null)  
            return null;  
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
        builder.setTitle(title);  
        builder.setMessage(message);  
  
        // 未传入监听时默认关闭Dialog  
        DialogInterface.OnClickListener btn1 = positiveListener;  
        if (btn1 == null) {  
            btn1 = new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    dialog.dismiss();  
                }  
            };  
        }  
  
        builder.setPositiveButton("确定", btn1);  
  
        return builder.show();  
    }  
  
    /** 
     * 系统默认样式的确认Dialog，带确定和取消按钮 
     */  
    public static AlertDialog getSysConfirmDialog(Activity activity, String title,  
            String message, DialogInterface.OnClickListener positiveListener,  
            DialogInterface.OnClickListener negativeListener) {  
  
        // This method has no early null return, so the builder is created with whatever activity
        // is passed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);  
        dialog.setTitle(title);  
        dialog.setMessage(message);  
        // 未传入监听时默认关闭Dialog  
        DialogInterface.OnClickListener free1 = positiveListener;  
        if (free1 == null) {  
            free1 = new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    dialog.dismiss();  
                }  
            };  
        }  
  
        DialogInterface.OnClickListener free2 = negativeListener;  
        if (free2 == null) {  
            free2 = new DialogInterface.OnClickListener() {  
                @Override  
                public void onClick(DialogInterface dialog, int which) {  
                    dialog.dismiss();  
                }  
            };  
        }  
  
        // The positive button takes free1 and the negative button takes free2, matching the order
        // of the parameters.
        dialog.setPositiveButton("确定", free1);  
        dialog.setNegativeButton("取消", free2);  
  
        return dialog.show();  
    }   
}
