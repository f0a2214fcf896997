/*
 * Shows the current user's transaction records in a list that can be pulled down to refresh and
 * pulled up to load more. initData builds the adapter over the shared `list` and asks for the
 * first page. query hands a request code to PayService: 0 means first page and 2 means next page.
 * The handler treats replies by code: 0 replaces the list, 2 appends to it, and 1 shows an error.
 * Each reply ends with onLoad to stop the list's spinners.
 */
package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.adapter.TransactionRecordAdapter;
import com.selmenix.android_new_energy_car.domain.Record;
import com.selmenix.android_new_energy_car.domain.TransactionRecords;
import com.selmenix.android_new_energy_car.service.PayService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 充值、消费记录 <br/>
 */
public class SpendRecordlActivity extends BaseAct {
	private XListView msgListv;
	private TransactionRecordAdapter adapter;
	/**
	 * Shared with the adapter and changed in place, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	private List<Record> list;
	/**
	 * Shown in place of the list when the first page comes back empty.
	 */
	private RelativeLayout rl1;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.transaction_record_all);
		
		msgListv = (XListView) findViewById(R.id.all_msg_listv);

		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		
	}

	/**
	 * 
	 * getNew:(下拉刷新). <br/>
	 * 
	 */
	private void getNew() {
		// An empty time with code 0 asks for the newest page, and its reply replaces the whole
		// list.
		query("", 0);
	}

	/**
	 * 
	 * getMore:(向上加载，分页). <br/>
	 * 
	 * @param applyTime
	 */
	private void getMore(String applyTime) {
		// The time of the last shown record is the paging cursor. Concatenating with "" turns a
		// null time into the text "null".
		query(applyTime 
				+ "", 2);
	}

	/**
	 * Stops both the refresh and load-more animations, since the caller does not track which one
	 * is running.
	 */
	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");
	}

	@Override
	public void initData() {
		
		initTitleBar("交易记录", "", null);
		
		list = new ArrayList<Record>();
		adapter = new TransactionRecordAdapter(this, list);

		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getNew();
			}

			@Override
			public void onLoadMore() {
				// With an empty list there is no cursor record, so a load-more gesture sends no
				// request.
				if (list.size() > 0) {
					getMore(list.get(list.size() - 1).getTransactionCreateTime());
				}
			}
		});
		msgListv.setAdapter(adapter);

		query("", 0);

	}

	public void query(String applyTime, int what) {

		PayService.transactionRecords(this, handler, xxApplication.getPhoneNumber(), applyTime, what);

	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TransactionRecords resultInfo = (TransactionRecords) msg.obj;
				refreshUI(resultInfo);
				break;
			case 2:
				TransactionRecords resultInfo2 = (TransactionRecords) msg.obj;
				refreshUI2(resultInfo2);
				break;
			case 1:
				String errormsg = (String) msg.obj;
				showAlerDialog("提示", errormsg, null);
				onLoad();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles a first page. An empty page shows rl1 and leaves the old rows in `list`. Otherwise
	 * the rows are replaced, and load-more stays on only if the page had at least 10 rows. For
	 * example, 7 rows turns load-more off.
	 */
	protected void refreshUI(TransactionRecords resultInfo) {
		List<Record> dataList = resultInfo.getQueryList();
		if (dataList == null || dataList.size() == 0) {
			rl1.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
		}else{
			rl1.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.clear();
			if (dataList != null && !dataList.isEmpty()) {
				list.addAll(dataList);
			}
			adapter.notifyDataSetChanged();
			if (dataList.size() >= 10) {
				msgListv.setPullLoadEnable(true);
			} else {
				msgListv.setPullLoadEnable(false);
			}
		}
		onLoad();
	}

	/**
	 * Handles a next page by appending its rows. An empty or null page turns load-more off and
	 * shows a "no more data" toast.
	 */
	protected void refreshUI2(TransactionRecords resultInfo) {
		List<Record> dataList = resultInfo.getQueryList();
		if (dataList != null && !dataList.isEmpty()) {
			list.addAll(dataList);
			adapter.notifyDataSetChanged();
		} else {
			msgListv.setPullLoadEnable(false);
			Toast.makeText(SpendRecordlActivity.this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
		}
		onLoad();
	}

}
