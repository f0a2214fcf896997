package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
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
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.StringUtil;
import com.ls.bs.android.xiex.vo.order.MyInvoiceOrderListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyBillPrintListAct extends BaseAct {
	
	private ListAdapter<MyInvoiceOrderListVO> mAdapterCar;
	private PullToRefreshListView plsvBillPrint;
	private TextView txtLsvNull;
	private ArrayList<MyInvoiceOrderListVO> arrQryCar = new ArrayList<MyInvoiceOrderListVO>();
	private int pageNuber = 1;

	private boolean isLoading = false;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_billprint_list);
		initTitleBar(getString(R.string.title_billprint_list),"开票",new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				double billPrint = 0;
				String appNos = "";
				for (MyInvoiceOrderListVO vo : arrQryCar) {
					if (vo.isNeedPrint()) {
						if (!StringUtil.isEmpty(vo.getInvoiceAmt())) {
							billPrint += Double.parseDouble(vo.getInvoiceAmt());
							appNos += "," + vo.getAppNo();
						}
					}
				}
				if(billPrint > (double)0){
					Navigation.gotoMyBillPrintInfoAct(MyBillPrintListAct.this,String.valueOf(billPrint),appNos);
				}else{
					toast("请选择开票订单");
				}
			}
		
		});
		plsvBillPrint = (PullToRefreshListView)findViewById(R.id.plsvBillPrint);
		txtLsvNull = (TextView)findViewById(R.id.txtLsvNull);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		super.initData();
		plsvBillPrint.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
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

		plsvBillPrint.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		plsvBillPrint.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				load(true);
			}
		});
		
		mAdapterCar = new ListAdapter<MyInvoiceOrderListVO>(arrQryCar, new AdapterGetView<MyInvoiceOrderListVO>() {
			@SuppressLint("InflateParams")
			@Override
			public View createView(final MyInvoiceOrderListVO entry, View convertView, int position) {
				View view = LayoutInflater.from(MyBillPrintListAct.this).inflate(R.layout.adapter_billprint, null);
				
				TextView txtAppNo = (TextView)view.findViewById(R.id.txtBillNo);
				TextView txtBillTime = (TextView)view.findViewById(R.id.txtBillTime);
				TextView txtBillPrintAddress1 = (TextView)view.findViewById(R.id.txtBillPrintAddress1);
				TextView txtBillPrintAddress2 = (TextView)view.findViewById(R.id.txtBillPrintAddress2);
				TextView txtOrderPayMoney = (TextView)view.findViewById(R.id.txtOrderPayMoney);
				TextView txtBillPrintOrderType = (TextView)view.findViewById(R.id.txtBillPrintOrderType);
				ImageView imgViewCheck = (ImageView)view.findViewById(R.id.imgBillPrintCheck);
				
				txtAppNo.setText(entry.getAppNo());
				
				String succss = entry.getSuccessTime();
				if(!StringUtil.isEmpty(succss)){
					succss = succss.substring(0,succss.length() - 3);
					txtBillTime.setText(succss);
				}
				
				txtOrderPayMoney.setText(entry.getInvoiceAmt() + getString(R.string.txt_yuan_y));
				
				if("02".equals(entry.getOrderType())){
					txtBillPrintOrderType.setText("订单类型：充电");
					txtBillPrintAddress1.setText("充电站：" + entry.getAddress1());
				}else{
					txtBillPrintOrderType.setText("订单类型：租车");
					txtBillPrintAddress1.setText("取车租赁：" + entry.getAddress1());
					txtBillPrintAddress2.setText("还车租赁：" + entry.getAddress2());
					
				}
				
				
				if(entry.isNeedPrint()){
					imgViewCheck.setImageResource(R.drawable.amt_select);
				}else{
					imgViewCheck.setImageResource(R.drawable.amt_no_select);
				}
				
				view.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if(entry.isNeedPrint()){
							entry.setNeedPrint(false);
						}else{
							entry.setNeedPrint(true);
						}
						mAdapterCar.notifyDataSetChanged();
					}
				});
				return view;
			}
		});
		ListView actualListView = plsvBillPrint.getRefreshableView();
		actualListView.setAdapter(mAdapterCar);
	}
	
	private void load(final boolean isMore){
		if (isMore && isLoading) {
			return;
		}
		isLoading = true;
		showProgress();
		if(!isMore){
			pageNuber = 1;
			arrQryCar.clear();
			mAdapterCar.notifyDataSetChanged();
		}else{
			pageNuber++;
		}
		service.getWebService(BaseService.AppUtils.GETMYINVOICEORDERLIST.toString(), MyInvoiceOrderListVO.outPutJson(xxApplication.getPhoneNumber(),""+pageNuber, "10"), new LSHttpListener(){
			@Override
			public void onSuccess(int statusCode, String content) {
				isLoading = false;
				closeProgress();
				arrQryCar.addAll(MyInvoiceOrderListVO.inPutJson(content));
				if(arrQryCar.size()>0){
					txtLsvNull.setVisibility(View.GONE);
					mAdapterCar.notifyDataSetChanged();
				}else{
					txtLsvNull.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				isLoading = false;
				if (isMore) {
					pageNuber--;
				}
				closeProgress();
				toast(getString(R.string.txt_404_error));
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		load(false);
	}
	
	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, MyBillPrintListAct.class);
		return intresult;
	}
}
