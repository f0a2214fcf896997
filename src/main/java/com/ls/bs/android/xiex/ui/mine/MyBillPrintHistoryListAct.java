/*
 * Shows the user's past invoice requests as a paged list, fetched ten at a time from the
 * GETMYINVOICELIST web service for the app's phone number. load(false) resets to page 1 and
 * empties the list, while load(true) asks for the next page; a pull-up gesture or reaching the
 * last row triggers it. The fields pageNuber, isLoading and noMore are shared by both paths and by
 * the HTTP callbacks, and together they keep "more" requests from overlapping or running past the
 * end. Each SubmitInvoiceVO in arrQryCar is drawn as one row by the adapter built in initData.
 */
package com.ls.bs.android.xiex.ui.mine;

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
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.order.MyInvoiceOrderListVO;
import com.ls.bs.android.xiex.vo.order.SubmitInvoiceVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyBillPrintHistoryListAct extends BaseAct {

	private PullToRefreshListView plsvBillPrint;

	private ArrayList<SubmitInvoiceVO> arrQryCar = new ArrayList<SubmitInvoiceVO>();

	private ListAdapter<SubmitInvoiceVO> mAdapterCar;

	/**
	 * 1-based page number sent to the service; it is raised before a "more" request and lowered
	 * again if that request fails.
	 */
	private int pageNuber = 1;

	/**
	 * True from the moment a request is sent until either callback runs, so a second "more"
	 * request cannot start meanwhile.
	 */
	private boolean isLoading = false;

	/**
	 * Set once a "more" page adds no rows, and cleared only by a full reload.
	 */
	private boolean noMore = false;

	private TextView txtLsvNull;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_billprint_list);
		initTitleBar(getString(R.string.title_billprint_history), "", null);

		plsvBillPrint = (PullToRefreshListView) findViewById(R.id.plsvBillPrint);
		txtLsvNull = (TextView) findViewById(R.id.txtLsvNull);

		load(false);
	}

	@Override
	protected void initData() {
		super.initData();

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
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// A pull from the end hides the refresh indicator after 500 ms and then
						// loads the next page; any other mode starts a full reload from page 1.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									plsvBillPrint.onRefreshComplete();
									load(true);
								}
							}, 500);

						} else {
							// 刷新
							pageNuber = 1;
							load(false);
						}

					}
				});

		plsvBillPrint.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

		// This listener and the pull-up gesture can both fire for one scroll; the guard at the top
		// of load drops whichever call arrives while the first is still loading.
		plsvBillPrint.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// 加载更多
				load(true);
			}

		});
		mAdapterCar = new ListAdapter<SubmitInvoiceVO>(arrQryCar,
				new AdapterGetView<SubmitInvoiceVO>() {

					@Override
					public View createView(final SubmitInvoiceVO entry,
							View convertView, int position) {
						// A fresh row is inflated on every call and convertView is not reused, so
						// no view state carries over between rows.
						View view = LayoutInflater.from(
								MyBillPrintHistoryListAct.this).inflate(
								R.layout.adapter_billprint_history, null);
						TextView txtBillPrintHistoryTime = (TextView) view
								.findViewById(R.id.txtBillPrintHistoryTime);
						TextView txtPrintTime = (TextView) view
								.findViewById(R.id.txtPrintTime);
						TextView txtPrintTitle = (TextView) view
								.findViewById(R.id.txtPrintTitle);
						TextView txtOrderPayMoney = (TextView) view
								.findViewById(R.id.txtPrintMoney);
						TextView txtPrintHistoryStye = (TextView) view
								.findViewById(R.id.txtPrintHistoryStye);
						TextView txtPrintHistoryStatus = (TextView) view
								.findViewById(R.id.txtPrintHistoryStatus);
						ImageView imgBillPrintCheck = (ImageView) view
								.findViewById(R.id.imgBillPrintCheck);

						txtOrderPayMoney.setText(entry.getInvoiceTAmt() + getString(R.string.txt_yuan_y));
						// Values of 16 or more characters are cut to the first 16, so a
						// "yyyy-MM-dd HH:mm:ss" value shows as "yyyy-MM-dd HH:mm"; the length test
						// keeps substring from throwing on shorter values.
						if (entry.getInvoiceTime().length() > 15) {
							txtPrintTime.setText("开票日期："+entry.getInvoiceTime().substring(0, 16));
						} else {
							txtPrintTime.setText("开票日期："+entry.getInvoiceTime());
						}
						
						txtPrintTitle.setText("开票抬头："+entry.getInvoiceTitle());
						txtBillPrintHistoryTime.setText("订单编号："+entry.getInvoiceAppNo());
						txtPrintHistoryStye.setText("开票模式："+entry.getInvoiceMode());
						// 开票状态
						if(StringUtil.isEmpty(entry.getInvoiceStatus())){
							txtPrintHistoryStatus.setText("");
						}else{
							txtPrintHistoryStatus.setText("开票状态："+entry.getInvoiceStatus());
						}
						return view;
					}
				});
		ListView actualListView = plsvBillPrint.getRefreshableView();
		actualListView.setAdapter(mAdapterCar);

	}

	/**
	 * 获取列表信息
	 * 
	 * @param isMore
	 */
	private void load(final boolean isMore) {
		// Only "more" requests are filtered here; a full reload always goes ahead, even while
		// another request is in flight.
		if (isMore && (isLoading || noMore)) {
			return;
		}
		// The list is emptied and the adapter told at once, so old rows disappear before the
		// response arrives; mAdapterCar stays null until initData assigns it, hence the check.
		if (!isMore) {
			pageNuber = 1;
			noMore = false;
			arrQryCar.clear();
			if (mAdapterCar != null) {
				mAdapterCar.notifyDataSetChanged();
			}
		} else {
			pageNuber += 1;
		}
		isLoading = true;
		showProgress();
		// Page size is fixed at "10" and both numbers are sent as strings.
		service.getWebService(BaseService.AppUtils.GETMYINVOICELIST.toString(),
				MyInvoiceOrderListVO.outPutJson(
						xxApplication.getPhoneNumber(), pageNuber + "", "10"),
				new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						isLoading = false;
						closeProgress();
						// Comparing sizes before and after detects an empty page: with 20 rows
						// shown, a next page of 0 items leaves 20, so noMore is set. A short page,
						// say 3 items, does not set it, and the next trigger asks for one more
						// page.
						int before = arrQryCar.size();
						arrQryCar.addAll(SubmitInvoiceVO.inputJson(content));
						if (isMore && arrQryCar.size() == before) {
							noMore = true;
						}
						if (arrQryCar.size() > 0) {
							txtLsvNull.setVisibility(View.GONE);
							mAdapterCar.notifyDataSetChanged();
						} else {
							txtLsvNull.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						isLoading = false;
						// Undoing the increment makes the next "more" attempt request the same
						// page again.
						if (isMore) {
							pageNuber -= 1;
						}
						closeProgress();
						toast(getString(R.string.txt_404_error));
					}
				});
	}

	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, MyBillPrintHistoryListAct.class);
		return intresult;
	}

}
