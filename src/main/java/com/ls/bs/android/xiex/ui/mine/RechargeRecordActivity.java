/*
 * Shows the user's recharge records in a pull-to-refresh list, loaded page by page from a web
 * service. initData builds the adapter over a shared list, routes pull-up and reach-bottom events
 * to queryData, then loads page 1. queryData either resets to page 1 or moves to the next page,
 * and its callback appends rows to the list the adapter displays. The pageNum and isLoading fields
 * carry the paging state from one call to the next.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.RechargeRecordAdapter;
import com.selmenix.android_new_energy_car.domain.RecordInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseAct {
	private PullToRefreshListView plsvBillPrint;
	private RechargeRecordAdapter adapter;
	private List<RecordInfo> list;
	private TextView totalMoneyTxt;
	/**
	 * 1-based page index sent with each request. A load-more call raises it before the request
	 * goes out, and a failed load-more rolls it back.
	 */
	private int pageNum = 1;
	/**
	 * Set when a request starts and cleared in both callbacks. It blocks only load-more calls; a
	 * reset always proceeds.
	 */
	private boolean isLoading = false;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_recharge_record);
		plsvBillPrint = (PullToRefreshListView) findViewById(R.id.plsvRechargeaaa);
		totalMoneyTxt = (TextView) findViewById(R.id.total_money_txt);

	}

	@Override
	public void initData() {
		initTitleBar("充值记录", "", null);
		// The adapter wraps this same list, so the later clear and addAll calls, followed by
		// notifyDataSetChanged, are what redraw the rows.
		list = new ArrayList<RecordInfo>();
		adapter = new RechargeRecordAdapter(RechargeRecordActivity.this, list);
		// 设置刷新事监听
		plsvBillPrint
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 判断刷新的类型
						PullToRefreshBase.Mode currentMode = refreshView.getCurrentMode();
						// A pull from the end waits 500 ms, ends the pull animation, then loads
						// the next page. Any other pull reloads from page 1.
						if (currentMode == PullToRefreshBase.Mode.PULL_FROM_END) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									// 加载完成
									plsvBillPrint.onRefreshComplete();
									// 调用服务获取数据
									queryData(true);
								}
							}, 500);
						} else {
							// 下拉刷新
							queryData(false);
						}
					}
				});
		// 刷新方式
		plsvBillPrint.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		// 滑到底部自动加载更多
		plsvBillPrint
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// 开始更新任务
						queryData(true);
					}
				});
		ListView actualListView = plsvBillPrint.getRefreshableView();
		// 为ListView添加适配器
		actualListView.setAdapter(adapter);
		queryData(false);
	}

	public void queryData(final boolean isMore) {
		// Example: while page 2 is in flight, a second load-more returns here with pageNum left at
		// 2, so page 3 is not skipped.
		if (isMore && isLoading) {
			return;
		}
		isLoading = true;
		showProgress();
		if (isMore) {
			pageNum++;
		} else {
			pageNum = 1;
			// Rows are cleared before the reply arrives, so a failed reset leaves the list empty
			// at page 1.
			list.clear();
			adapter.notifyDataSetChanged();
		}

		// 充值记录查询的参数
		JSONObject jsonPut = new JSONObject();
		try {
			jsonPut.put("mobile", xxApplication.getPhoneNumber());
			jsonPut.put("inExpType", "0101");
			jsonPut.put("totalNum", "10");
			jsonPut.put("pageNum", "" + pageNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		service.getWebService(new Content().RECHARGEWITHDRAWALSRECORD,
				jsonPut.toString(), new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						isLoading = false;
						closeProgress();
						list.addAll(RecordInfo.putJson(content));
						if (list.size() > 0) {
							// The total is read from the first record's getTotalFee, not summed
							// over the rows. With no rows it shows 0.
							totalMoneyTxt.setText("充值总额  "
									+ list.get(0).getTotalFee() + "元");
						} else {
							totalMoneyTxt.setText("充值总额  " + 0 + "元");
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						isLoading = false;
						if (isMore) {
							// Undoes this call's increment, for example from 4 back to 3, so the
							// next load-more asks for the same page again.
							pageNum--;
						}
						closeProgress();
						toast(content);
					}
				});
	}

}
