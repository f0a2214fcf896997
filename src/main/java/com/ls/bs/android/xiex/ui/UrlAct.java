/*
 * Shows a web page in a WebView under a title bar. createIntent puts the title in EXT_TITLE and
 * the URL in EXT_ID, and initView and initData read them back.
 */
package com.ls.bs.android.xiex.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.util.StringUtil;

/**
 * 网页浏览：标题下显示网址对应的页面
 */
public class UrlAct extends BaseAct {

	private WebView webView;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_url);
		initTitleBar(getIntent().getStringExtra(EXT_TITLE), "", null);

		webView = (WebView) findViewById(R.id.url_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initData() {
		super.initData();
		// Relies on initView having set webView first. An empty URL shows a toast and loads
		// nothing.
		String url = getIntent().getStringExtra(EXT_ID);
		if (StringUtil.isEmpty(url)) {
			toast(getString(R.string.toast_url_empty));
		} else {
			webView.loadUrl(url);
		}
	}

	public static Intent createIntent(Context context, String title, String url) {
		Intent intresult = new Intent(context, UrlAct.class);
		intresult.putExtra(EXT_TITLE, title);
		intresult.putExtra(EXT_ID, url);
		return intresult;
	}
}
