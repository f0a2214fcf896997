/*
 * Shows a pull-to-refresh list whose rows come from `arrQryMsg` through a `ListAdapter` and show
 * each `MineMenuVO` title. A pull from either end stamps the current date and time as the
 * last-updated label and closes the refresh indicator 1.5 seconds later. The `txtLsvNull` text is
 * made visible when the view is set up.
 */
package com.ls.bs.android.xiex.ui.tab2;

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
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 计时计价
 */
public class TimePriceListAct extends BaseAct {
	
	private TextView txtLsvNull;
	
	/**
	 * Data source passed to `mAdapterMsg`; rows are built from its entries.
	 */
	private ArrayList<MineMenuVO> arrQryMsg = new ArrayList<MineMenuVO>();
	private ListAdapter<MineMenuVO> mAdapterMsg;
	private PullToRefreshListView mPullRefreshListView;


	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_time_price_list);
		initTitleBar(getString(R.string.title_time_pricelist), "", null);
		
		txtLsvNull = (TextView) findViewById(R.id.txtLsvNull);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
	        @Override
	        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	            // Abbreviated date plus time of the pull, formatted for the device locale, shown
	            // in the refresh header.
	            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
	                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

	            // Update the LastUpdatedLabel
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

	            // The handler is made on the thread running the refresh callback and posts back to
	            // it; after 1500 ms `onRefreshComplete` closes the header the pull opened, which
	            // would otherwise stay in its refreshing state.
	            new Handler().postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	mPullRefreshListView.onRefreshComplete();
	                }
	            }, 1500);
	        }
	    });
	    // `BOTH` lets a pull from the top and from the bottom fire the same refresh listener
	    // above.
	    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
	    mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {}
		});
	    
	    // The adapter goes on the inner `ListView` returned by `getRefreshableView`, not on the
	    // pull-to-refresh wrapper.
	    ListView actualListView = mPullRefreshListView.getRefreshableView();
	    
	    mAdapterMsg = new ListAdapter<MineMenuVO>(arrQryMsg, new AdapterGetView<MineMenuVO>() {
			public View createView(final MineMenuVO entry, View convertView, final int position) {
				// A new row is inflated on every call, without reusing `convertView`, and only the
				// title text is filled in.
				View view = LayoutInflater.from(TimePriceListAct.this).inflate(R.layout.adapter_mine_menu, null);
				TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
				ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
				View viewAdapterMenuLine = view.findViewById(R.id.viewAdapterMenuLine);
				View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
				TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);

				txtTitle.setText(entry.getTitle());

				return view;
			};
		});
	    actualListView.setAdapter(mAdapterMsg);
	    
	    //默认控件值
	    txtLsvNull.setVisibility(View.VISIBLE);
	    
	}

	@Override
	protected void initData() {
		super.initData();
	}
	

	/**
	 * Builds the intent that opens this screen from the given context.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, TimePriceListAct.class);
	}
	
}
