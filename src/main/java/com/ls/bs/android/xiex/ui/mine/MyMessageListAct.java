package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.services.BaseService;
import com.ls.bs.android.xiex.util.TimeFormatUtils;
import com.ls.bs.android.xiex.vo.QryMyUnReadMsgListVO;
import com.ls.bs.lshttps.listener.LSHttpListener;
import com.ls.bs.pulltorefresh.library.PullToRefreshBase;
import com.ls.bs.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MyMessageListAct extends BaseAct {

	private ListAdapter<QryMyUnReadMsgListVO> mAdapterMsg;
	private PullToRefreshListView mPullRefreshListView;
	private TextView txtLsvNull;

	private ArrayList<QryMyUnReadMsgListVO> arrQryMsg = new ArrayList<QryMyUnReadMsgListVO>();

	@SuppressLint("NewApi")
	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_mymessagelist);
		initTitleBar(getString(R.string.title_my_message), "", null);
		txtLsvNull = (TextView) findViewById(R.id.txtLsvNull);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mPullRefreshListView.onRefreshComplete();
					}
				}, 1500);
			}
		});

		// Add an end-of-list listener
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
			}
		});
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mAdapterMsg = new ListAdapter<QryMyUnReadMsgListVO>(arrQryMsg, new AdapterGetView<QryMyUnReadMsgListVO>() {
			@SuppressLint("InflateParams")
			@Override
			public View createView(final QryMyUnReadMsgListVO entry, View convertView, int position) {
				View view = LayoutInflater.from(MyMessageListAct.this).inflate(R.layout.adapter_my_message, null);
				TextView txtMyMsgTime = (TextView) view.findViewById(R.id.txtMyMsgTime);
				txtMyMsgTime.setText(entry.getPlanSendTime());

				TextView txtMymsgTitle = (TextView) view.findViewById(R.id.txtMymsgTitle);
				txtMymsgTitle.setText(entry.getMsgTitle());

				TextView txtMyMsgContent = (TextView) view.findViewById(R.id.txtMyMsgContent);
				txtMyMsgContent.setText(entry.getMsgContent());
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

					}
				});
				return view;
			}
		});
		actualListView.setAdapter(mAdapterMsg);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initData() {
		super.initData();
		service.getWebService(BaseService.AppUtils.QRYMYUNREADMSGLIST.toString(), QryMyUnReadMsgListVO.getJsonPut(xxApplication.getPhoneNumber(),TimeFormatUtils.getNowyymmddhhmmss()), new LSHttpListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				QryMyUnReadMsgListVO qryMsgVO = new QryMyUnReadMsgListVO();
				arrQryMsg.addAll(QryMyUnReadMsgListVO.setJsonPut(qryMsgVO, content));
				Log.e("bs", "mAdapterMsg.getCount " + mAdapterMsg.getCount());
				if(!qryMsgVO.isSuccess()){
					toast(qryMsgVO.rtnMsg);
				}
				if(arrQryMsg.size()>0){
					txtLsvNull.setVisibility(View.GONE);
				}else{
					txtLsvNull.setVisibility(View.VISIBLE);
				}
				mAdapterMsg.notifyDataSetChanged();
				Log.e("bs", "getRefreshableView.getCount " + (((ListView) mPullRefreshListView.getRefreshableView()).getAdapter().getCount()));
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				toast(content);
			}
		});
	}

	public static Intent createIntent(Context context) {
		Intent intresult = new Intent(context, MyMessageListAct.class);
		return intresult;
	}
}
