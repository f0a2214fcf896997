/*
 * Shows a paged history of deposit-release applications. initView calls load(false) before
 * initData builds mAdapterCar, which is why load checks the adapter for null on the reset path.
 * initData wires pull-to-refresh and last-item loading, which both call load(true). load keeps the
 * shared page counter and isLoading flag and appends each page to arrQryCar. The adapter builds
 * every row from one ThawEarnestListVO.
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
import com.ls.bs.android.xiex.vo.order.ThawEarnestListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase.Mode;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ThawEarnestBalListAct extends BaseAct {
	private TextView txtLsvNull;
	private PullToRefreshListView plsvBillPrint;
	private ListAdapter<ThawEarnestListVO> mAdapterCar;
	/**
	 * The adapter wraps this list directly, so it is cleared and filled in place and never
	 * replaced.
	 */
	private ArrayList<ThawEarnestListVO> arrQryCar = new ArrayList<ThawEarnestListVO>();
	private int pageNuber = 1;

	private boolean isLoading = false;



	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_billprint_list);
		initTitleBar(getString(R.string.title_thaw_history), "", null);
		plsvBillPrint = (PullToRefreshListView) findViewById(R.id.plsvBillPrint);
		txtLsvNull=(TextView)findViewById(R.id.txtLsvNull);
		// This first request goes out before initData has created the adapter. The success path
		// with rows calls mAdapterCar without a null check, so it relies on initData having run by
		// the time the response arrives.
		load(false);

	}

	@Override
	protected void initData() {
		super.initData();
		plsvBillPrint.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							plsvBillPrint.onRefreshComplete();
							load(true);

						}
					}, 500);
				} else {
					pageNuber = 1;
					load(false);
				}
			}
		});
		// 设置滚动到末尾监听器
		plsvBillPrint.setMode(Mode.PULL_UP_TO_REFRESH);
		plsvBillPrint
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						load(true);
					}
				});
		
		mAdapterCar = new ListAdapter<ThawEarnestListVO>(arrQryCar,
				new AdapterGetView<ThawEarnestListVO>() {

					@Override
					public View createView(ThawEarnestListVO entry,
							View convertView, int position) {

						// A new row view is inflated on every call, and convertView is not reused.
						View view = LayoutInflater.from(
								ThawEarnestBalListAct.this).inflate(
								R.layout.adapter_billprint_history, null);
						TextView txtBillPrintHistoryTime = (TextView) view
								.findViewById(R.id.txtBillPrintHistoryTime);
						TextView txtPrintTime = (TextView) view
								.findViewById(R.id.txtPrintTime);
						TextView txtPrintTitle = (TextView) view
								.findViewById(R.id.txtPrintTitle);
						TextView txtOrderPayMoney = (TextView) view
								.findViewById(R.id.txtPrintMoney);
						TextView txtPrintHistoryStye= (TextView) view
								.findViewById(R.id.txtPrintHistoryStye);
						TextView txtPrintHistoryStatus= (TextView) view
								.findViewById(R.id.txtPrintHistoryStatus);
						ImageView imgBillPrintCheck = (ImageView) view
								.findViewById(R.id.imgBillPrintCheck);

						txtOrderPayMoney.setText(entry.getAppEarnestBal()+getString(R.string.txt_yuan_y));
						txtPrintTime.setText("申请日期："+entry.getTransactionCreateTime());

						txtPrintTitle.setText("完成日期："+entry.getTransactionSuccdedTime());
						txtBillPrintHistoryTime.setText("订单编号："+entry.getEarnestAppNo());
						// An empty status name leaves the label blank instead of showing the
						// "申请状态：" prefix alone.
						if (StringUtil.isEmpty(entry.getEarnestAppStatusName())) {
							
							txtPrintHistoryStye.setText("");
						}else {
						
							txtPrintHistoryStye.setText("申请状态："+entry.getEarnestAppStatusName());
						}

						return view;
					}
				});
		
		ListView actualListView = plsvBillPrint.getRefreshableView();
		actualListView.setAdapter(mAdapterCar);
	}

	private void load(final boolean isMore) {
		// Only load-more requests are skipped while one is in flight. A reset always clears the
		// list and sends a request.
		if (isMore && isLoading) {
			return;
		}
		isLoading = true;
		showProgress();
		if (!isMore) {
			pageNuber = 1;
			arrQryCar.clear();
			if (mAdapterCar != null) {
				mAdapterCar.notifyDataSetChanged();
			}
		} else {
			pageNuber++;
		}
		
		// The request body holds the phone number, the page number as a string, and a page size of
		// "10".
		service.getWebService(BaseService.AppUtils.GETEARNESTBALTHAWAPPLIST.toString(),
				MyInvoiceOrderListVO.outPutJson(xxApplication
						.getPhoneNumber(), pageNuber + "", "10"),
				new LSHttpListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						isLoading = false;
						closeProgress();
						// Pages are appended in order. When the total is still empty, txtLsvNull
						// is shown instead of the list.
						arrQryCar.addAll(ThawEarnestListVO.putJson(content));

						if (arrQryCar.size() > 0) {
							// 更新列表
							txtLsvNull.setVisibility(View.GONE);
							mAdapterCar
									.notifyDataSetChanged();
									
						} else {
							txtLsvNull.setVisibility(View.VISIBLE);
							if (mAdapterCar != null) {
								mAdapterCar.notifyDataSetChanged();
							}
						}

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						isLoading = false;
						closeProgress();
						// A failed load-more rolls back the increment, so the same page is asked
						// for next time.
						if (isMore) {
							pageNuber--;
						}

					}
				});
	}

	public static Intent createIntent(Context context) {
		// The screen needs no extras, because load takes the phone number from xxApplication.
		Intent intresult = new Intent(context, ThawEarnestBalListAct.class);
		return intresult;

	}

}
