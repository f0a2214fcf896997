/*
 * Shows a paged list of the user's withdrawal records, fetched from the server ten at a time.
 * initView binds the views, and initData then creates the list and adapter, wires the pull and
 * last-item listeners and makes the first call to queryData. That order matters because initData
 * uses msgListv. queryData owns the shared page counter and the isLoading flag. A fresh query
 * restarts at page 1, while a load-more request appends the next page.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.TakeMoneyRecordAdapter;
import com.selmenix.android_new_energy_car.domain.RecordQuery;
import com.selmenix.android_new_energy_car.domain.WithdrawRecordQuery;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现记录Activity
 * 
 */
public class TakeMoneyRecordActivity extends BaseAct {

	private TakeMoneyRecordAdapter adapter;
	private PullToRefreshListView msgListv;
	/**
	 * Page to request next, starting at 1. A load-more raises it before the request and lowers it
	 * again if the request fails.
	 */
	private int pageNum = 1;
	/**
	 * Only load-more requests check this flag, so a fresh query (ismore false) still goes out
	 * while another request is pending.
	 */
	private boolean isLoading = false;
	private List<RecordQuery> list;
	private RelativeLayout rl1;//头布局
	private TextView totalMoneyTxt;//头布局中的余额
	private TextView txtLsvNull;//为空时显示的控件

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_take_money_record);
		initTitleBar("提现记录", "", null);
		msgListv = (PullToRefreshListView) findViewById(R.id.plsvRechargeaaa);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);
		// The header balance is hidden on this screen.
		totalMoneyTxt.setVisibility(View.GONE);
		rl1=(RelativeLayout)findViewById(R.id.rl1);
		txtLsvNull = (TextView) findViewById(R.id.txtLsvNull);
	}

	@Override
	public void initData() {
		list = new ArrayList<RecordQuery>();
		adapter = new TakeMoneyRecordAdapter(this, list);
		msgListv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull from the end closes the refresh indicator after 500 ms and then asks for
				// the next page. Any other pull reloads from page 1.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							msgListv.onRefreshComplete();
							queryData(true);

						}
					}, 500);
				} else {
					queryData(false);
				}
			}
		});
		// 设置滚动到末尾监听器
		msgListv.setMode(Mode.PULL_UP_TO_REFRESH);
		// Reaching the last item and pulling up can both fire for the same scroll, so queryData's
		// isLoading guard is what stops a page from being requested twice.
		msgListv.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				queryData(true);
			}
		});
		ListView actualListView = msgListv.getRefreshableView();
		actualListView.setAdapter(adapter);
		queryData(false);
	}

	public void queryData(final boolean ismore) {
		// Example: if page 2 is still loading when the last item shows again, the call returns and
		// pageNum stays at 2.
		if (ismore && isLoading) {
			return;
		}
		isLoading = true;
		// A fresh query empties the list and redraws at once, so old rows are gone before the
		// response arrives.
		if (!ismore) {
			pageNum = 1;
			list.clear();
			adapter.notifyDataSetChanged();
		} else {
			pageNum++;
		}
		JSONObject jsonInput = new JSONObject();
		try {
			jsonInput.put("mobile", xxApplication.getPhoneNumber());
			// The page size and page number are both sent as strings; the page size is fixed at
			// 10.
			jsonInput.put("totalNum", "10");
			jsonInput.put("pageNum", pageNum + "");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		showProgress();
		service.getWebService(new Content().WITHDRAWRECORDQUERY,
				jsonInput.toString(), new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						isLoading = false;
						closeProgress();
						// New rows are appended, so each loaded page follows the earlier ones. An
						// empty total shows the txtLsvNull placeholder.
						list.addAll(RecordQuery.putJson(content));
						adapter.notifyDataSetChanged();
						if (list.size() == 0) {
							txtLsvNull.setVisibility(View.VISIBLE);
						} else {
							txtLsvNull.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						isLoading = false;
						closeProgress();
						// A failed load-more undoes the increment. Example: if page 3 fails,
						// pageNum goes back to 2 and the next load-more asks for 3 again.
						if (ismore) {
							pageNum--;
						}
					}
				});
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				WithdrawRecordQuery rmqo = (WithdrawRecordQuery)msg.obj;
				
				break;
			case 1:// 服务器报错
			{
				// For what 1, msg.obj must be a String, or the cast throws ClassCastException.
				String filedMessage = (String) msg.obj;
				showAlerDialog("提示", filedMessage, null);
			}
				break;
			case 2:
				WithdrawRecordQuery listData = (WithdrawRecordQuery)msg.obj;
				
				break;
			default:
				break;
			}
		};
	};

}
