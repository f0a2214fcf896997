/*
 * Shows one order's electronic voucher as a title, an amount and a list of label and value rows.
 * load posts the phone number and the order number taken from the "ext_id" extra, which
 * createIntent sets, as JSON to the GETELECTRONICCERTIFICATES service. A successful reply is
 * parsed into OrderVoucherVO, initListAdapter turns it into MineMenuVO rows in arrQryVo, and the
 * adapter built in initData is notified. load runs from initView and again from the refresh
 * listener.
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
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.MineMenuVO;
import com.ls.bs.android.xiex.vo.order.OrderVoucherVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
  * 账单 
  * (OrderVoucherAct)
  */
public class OrderVoucherAct extends BaseAct {
	/**列表 */
	private PullToRefreshListView plsvBillPrint;
	/**列表为空提示 */
	private TextView txtLsvNull;
	/**电子凭证Title */
	private TextView txtVoucherTitle;
	/**账单金额 */
	private TextView txtTitleAMt;
	/**查询数据Vo */
	private ArrayList<MineMenuVO> arrQryVo = new ArrayList<MineMenuVO>();
	/**列表适配器 */
	private ListAdapter<MineMenuVO> mAdapterVo;
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_order_voucher);
		initTitleBar(getString(R.string.title_order_voucher), "", null);
		
		plsvBillPrint = (PullToRefreshListView) findViewById(R.id.plsvOrderVoucher);
		txtLsvNull = (TextView) findViewById(R.id.txtLsvNull);
		txtVoucherTitle = (TextView) findViewById(R.id.txtOrderVoucherTitle);
		txtTitleAMt = (TextView) findViewById(R.id.txtTitleAMt);
		// The first request is sent as soon as the views are found.
		load();
	}
	
	@Override
	protected void initData() {
		super.initData();

		plsvBillPrint.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							plsvBillPrint.onRefreshComplete();
						}
					}, 500);
				} else {
					load();
				}
			}
		});

		// Only the pull-up gesture is enabled on this list.
		plsvBillPrint.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);

		plsvBillPrint.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		
		// Each row is inflated fresh, ignoring convertView; the icon, arrow and margin line are
		// hidden, and the title and right text come from the entry, with an empty right text when
		// StringUtil reports it empty.
		mAdapterVo = new ListAdapter<MineMenuVO>(arrQryVo,new AdapterGetView<MineMenuVO>() {
			@Override
			public View createView(MineMenuVO entry, View convertView,int position) {
				View view = LayoutInflater.from(OrderVoucherAct.this).inflate(R.layout.adapter_list_menu, null);

				TextView txtTitle = (TextView) view.findViewById(R.id.txtMineMenuTitle);
				ImageView imvIcon = (ImageView) view.findViewById(R.id.imvMenuIcon);
				view.findViewById(R.id.viewAdapterMenuLine );
				View viewAdapterMarLine = view.findViewById(R.id.viewAdapterMarLine);
				ImageView imvMineRight = (ImageView) view.findViewById(R.id.imvMineRight);
				TextView txtAdapterMenuRight = (TextView) view.findViewById(R.id.txtAdapterMenuRight);
				txtTitle.setText(entry.getTitle());
				
				if(StringUtil.isEmpty(entry.getRightContent())){
					txtAdapterMenuRight.setText("");
				}else{
					txtAdapterMenuRight.setText(entry.getRightContent());
				}
				
				
				imvMineRight.setVisibility(View.GONE);
				imvIcon.setVisibility(View.GONE);
				// Every row built in initListAdapter passes a null listener, so rows here do
				// nothing when tapped.
				view.setOnClickListener(entry.getListener());
				
				viewAdapterMarLine.setVisibility(View.GONE);

				return view;
			}
		});

		ListView actualListView = plsvBillPrint.getRefreshableView();
		
		actualListView.setAdapter(mAdapterVo);
	}

	/**
	 * 网络交互
	 */
	private void load() {
		showProgress();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", xxApplication.getPhoneNumber());
			// The order number comes from the "ext_id" extra that createIntent stores.
			jsonObject.put("appNo", getIntent().getStringExtra("ext_id"));
		} catch (JSONException e1) {
			// On a JSON error the request is still sent, with whatever keys were added.
			e1.printStackTrace();
		}
		
		service.getWebService(new Content().GETELECTRONICCERTIFICATES, jsonObject.toString(), new LSHttpListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				closeProgress();
				OrderVoucherVO orderVoucherVO = OrderVoucherVO.putJson(content);
				// Cleared before the success check, so a business failure leaves an empty list
				// instead of stale rows.
				arrQryVo.clear();
				if (orderVoucherVO.isSuccess()) {
					// 业务请求成功,处理业务
					initListAdapter(orderVoucherVO);
				} else {
					// Shows the server's message when the business result is not a success.
					toast(orderVoucherVO.rtnMsg);
				}

				mAdapterVo.notifyDataSetChanged();// //刷新业务列表
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// A network failure only hides the progress indicator; earlier rows stay as they
				// were.
				closeProgress();
			}
		});
	}

	/**
	 * 初始化 列表 适配器
	 */
	private void initListAdapter(OrderVoucherVO rVo){
		// The string array must hold at least nine entries: index 0 is the voucher title and
		// indexes 1 to 8 label the eight rows added below in fixed order.
		String []arrTitle = this.getResources().getStringArray(R.array.arr_voucher_vo);
		
		txtVoucherTitle.setText(arrTitle[0]);
		txtTitleAMt.setText((rVo.getOrderAmt()));
		
		arrQryVo.add(new MineMenuVO(arrTitle[1], rVo.getOrderNo(), null));
		
		// Type "01" shows a rental order; every other type is shown as charging.
		if("01".equals(rVo.getOrderType())){
			arrQryVo.add(new MineMenuVO(arrTitle[2], "租车", null));
		}else{
			arrQryVo.add(new MineMenuVO(arrTitle[2], "充电", null));
		}
		
		arrQryVo.add(new MineMenuVO(arrTitle[3], rVo.getStatusName(), null));
		arrQryVo.add(new MineMenuVO(arrTitle[4], rVo.getPayCustName(), null));
		arrQryVo.add(new MineMenuVO(arrTitle[5], rVo.getMobile(), null));
		arrQryVo.add(new MineMenuVO(arrTitle[6], rVo.getOrderFullName(), null));
		arrQryVo.add(new MineMenuVO(arrTitle[7], rVo.getApplyTime(), null));
		arrQryVo.add(new MineMenuVO(arrTitle[8], rVo.getSuccessTime(), null));
		
		
	}
	
	
	/**
	 * 创建打开订单凭证页面的 Intent
	 */
	public static Intent createIntent(Context context,String appNo) {
		// appNo is stored as "ext_id", which load reads back as the appNo request field.
		Intent intresult = new Intent(context, OrderVoucherAct.class);
		intresult.putExtra("ext_id", appNo);
		return intresult;
	}	
}
