/*
 * Shows a pull-to-refresh list of news entries fetched from the web service. initView sets up the
 * list, its listeners and an adapter over arrNewsList. initData calls loadNews, which refills that
 * same list on a successful response and asks the adapter to redraw. loadNews touches
 * mNewsAdapter, so initView must have run before initData. A pull only stamps the current time as
 * the last-updated label and ends the animation; it sends no request.
 */
package com.ls.bs.android.xiex.ui.tab1;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.Logger;
import com.ls.bs.android.xiex.util.ViewBinderUtils;
import com.ls.bs.android.xiex.vo.NewsVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewsListAct extends BaseAct {

	private PullToRefreshListView mPullRefreshListView;

	/**
	 * Backing list given to the adapter; loadNews clears and refills it in place so the adapter
	 * keeps reading the same object.
	 */
	private List<NewsVO> arrNewsList = new ArrayList<NewsVO>();
	private ListAdapter<NewsVO> mNewsAdapter;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_mymessagelist);
		ViewBinderUtils.inject(this);
		initTitleBar(getString(R.string.title_my_message), "", null);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The label holds date and time with abbreviated month and weekday names,
				// formatted for the device locale.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Only ends the refresh animation after a short delay
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// Runs 1500 ms after the pull; nothing is fetched in between, so the rows
						// stay as they were.
						mPullRefreshListView.onRefreshComplete();
					}
				}, 1500);
			}
		});
		// BOTH allows pulling from the top and from the bottom, and either pull reaches the same
		// onRefresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Add an end-of-list listener
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		mNewsAdapter = new ListAdapter<NewsVO>(arrNewsList, new AdapterGetView<NewsVO>() {

			@Override
			public View createView(NewsVO entry, View convertView, final int position) {
				// A fresh row view is inflated for every position; convertView is not reused.
				View view = LayoutInflater.from(NewsListAct.this).inflate(R.layout.adapter_desktop_news, null);
				ImageView imvNewsIcon = (ImageView) view.findViewById(R.id.imvNewsIcon);
				TextView txtTitle = (TextView) view.findViewById(R.id.txtNewsTitle);
				TextView txtNewsContent = (TextView) view.findViewById(R.id.txtNewsContent);

				// Every row gets the same drawable, while title and digest come from the entry.
				imvNewsIcon.setImageResource(R.drawable.user_img_order_nor);
				txtTitle.setText(entry.getTitle());
				txtNewsContent.setText(entry.getDigest());

				return view;
			}
		});
		mPullRefreshListView.getRefreshableView().setAdapter(mNewsAdapter);
	}

	/**
	 * Shows progress, posts NewsVO.getJson as the body and closes progress in both callbacks. On
	 * success the reply is parsed with NewsVO.putJson, and notifyDataSetChanged runs only when at
	 * least one item came back. On failure the list keeps its old contents.
	 */
	private void loadNews() {
		showProgress();
		service.getWebService(BaseService.AppUtils.QRYNEWOPENINFOLIST.toString(), NewsVO.getJson(), new LSHttpListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				Logger.e(content);
				closeProgress();
				arrNewsList.clear();
				arrNewsList.addAll(NewsVO.putJson(content));
				if (arrNewsList != null && arrNewsList.size() > 0) {
					mNewsAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				closeProgress();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		loadNews();
	}

	/**
	 * No extras are added, since this screen reads none.
	 */
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, NewsListAct.class);
		return intresult;
	}

}
