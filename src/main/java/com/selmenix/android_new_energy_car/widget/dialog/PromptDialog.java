/*
 * Builds and shows a title-less dialog with a title, a message and up to two buttons. The Builder
 * collects texts and listeners, and show() creates the dialog and fills its views. Each button is
 * shown only if it has a listener. A click reports the dialog and the button's which value to that
 * listener, but does not close the dialog.
 */
package com.selmenix.android_new_energy_car.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;

/**
 * 提示对话框：标题、内容和一到两个按钮。
 * 点击按钮只回调监听器，由监听器决定是否关闭对话框。
 */
public class PromptDialog extends Dialog {

	/** 按钮点击监听；button1 的 which 为 DialogInterface.BUTTON_POSITIVE，button2 为 BUTTON_NEGATIVE */
	public interface OnClickListener {
		public void onClick(Dialog dialog, int which);
	}

	private TextView txtPromptTitle;
	private TextView txtPromptMessage;
	private Button btnPromptButton1;
	private Button btnPromptButton2;

	public PromptDialog(Context context) {
		super(context);
		// Window features must be requested before content is set, or Android throws, so this call
		// comes before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_prompt);
		txtPromptTitle = (TextView) findViewById(R.id.txtPromptTitle);
		txtPromptMessage = (TextView) findViewById(R.id.txtPromptMessage);
		btnPromptButton1 = (Button) findViewById(R.id.btnPromptButton1);
		btnPromptButton2 = (Button) findViewById(R.id.btnPromptButton2);
	}

	/**
	 * With a null listener the button is hidden and its text is ignored. For example,
	 * setButton2("Cancel", null) leaves only button1 visible.
	 */
	private void setButton(Button button, String text, final OnClickListener listener, final int which) {
		if (listener == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setVisibility(View.VISIBLE);
		button.setText(text);
		// The dialog itself attaches no dismiss here, so a listener that wants the dialog closed
		// has to dismiss it.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(PromptDialog.this, which);
			}
		});
	}

	/**
	 * Each show() call builds a new dialog from the current values, so one Builder can be shown
	 * more than once. A later setter call replaces the earlier value.
	 */
	public static class Builder {
		private final Context mContext;
		private String mTitle;
		private String mMessage;
		private String mButton1Text;
		private OnClickListener mButton1Listener;
		private String mButton2Text;
		private OnClickListener mButton2Listener;

		public Builder(Context context) {
			mContext = context;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message) {
			mMessage = message;
			return this;
		}

		public Builder setButton1(String text, OnClickListener listener) {
			mButton1Text = text;
			mButton1Listener = listener;
			return this;
		}

		public Builder setButton2(String text, OnClickListener listener) {
			mButton2Text = text;
			mButton2Listener = listener;
			return this;
		}

		/** 创建并显示对话框 */
		public PromptDialog show() {
			// The views are only looked up in the constructor, so they can be filled in right
			// after it.
			PromptDialog dialog = new PromptDialog(mContext);
			dialog.txtPromptTitle.setText(mTitle);
			dialog.txtPromptMessage.setText(mMessage);
			dialog.setButton(dialog.btnPromptButton1, mButton1Text, mButton1Listener, DialogInterface.BUTTON_POSITIVE);
			dialog.setButton(dialog.btnPromptButton2, mButton2Text, mButton2Listener, DialogInterface.BUTTON_NEGATIVE);
			// The dialog is already showing when it is returned, so the caller can keep the
			// reference to dismiss it later.
			dialog.show();
			return dialog;
		}
	}
}
