package com.ls.bs.android.xiex.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.listviewaddheader.view.XListView;
import com.selmenix.android_new_energy_car.adapter.MsgAdapter;
import com.selmenix.android_new_energy_car.domain.MsgReaded;
import com.selmenix.android_new_energy_car.domain.MyUnReadMsgList;
import com.selmenix.android_new_energy_car.domain.UnReadMsg;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.selmenix.android_new_energy_car.service.UploadServices;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android_new_energy_car.activity.BaseFinalActivity;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询消息
 * 
 */
public class MsgActivity extends BaseFinalActivity {

	private XListView msgListv;
	private MsgAdapter adapter;
	private List<UnReadMsg> list;
	
	private Integer selectedPosition=null;//点击条目的位置
	private RelativeLayout rl1;

	/* 处理消息的控制器 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 成功后查询 刷新界面
				MyUnReadMsgList resultInfo = (MyUnReadMsgList) msg.obj;
				refreshUI(resultInfo);
				 
				break;
			 
			 
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			 
			case 2:
				MyUnReadMsgList resultInfo2 = (MyUnReadMsgList) msg.obj;
				refreshUI2(resultInfo2);
				break;
			case 3:
				MsgReaded msgReaded = (MsgReaded) msg.obj;
				refreshUI(msgReaded);
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	public void onBeforeInit(Bundle savedInstanceState) {
		 
		
	}
 

	@Override
	public void setContentView() {
		setContainerView(R.layout.activity_msg);
	}

	/* 
	 * 加载布局
	 */
	@Override
	public void initComponent(Bundle savedInstanceState) {
		
		msgListv=(XListView) findViewById(R.id.all_msg_listv);
		 
		rl1=(RelativeLayout) findViewById(R.id.rl1);
		
	}

	 

	/*
	 * 初始化数据
	 */
	 
	@Override
	public void initData() {
		setTitle("消息");
		
		list = new ArrayList<UnReadMsg>();
		adapter = new MsgAdapter(MsgActivity.this, list);
		// 设置上拉下拉的监听
		msgListv.setPullLoadEnable(true);
		msgListv.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				getNew();// 获取最新数据
			}

			@Override
			public void onLoadMore() {
				if (list.size() > 0)
					getMore(list.get(list.size() - 1).getPlanSendTime());// 获取更多数据
			}
		});
		msgListv.setAdapter(adapter);

		 
	}
	private void getNew() {
		query("",0);
	}

	private void getMore(String applyTime) {
		query(applyTime+"",2);
	}

	private void onLoad() {
		msgListv.stopRefresh();
		msgListv.stopLoadMore();
		msgListv.setRefreshTime("刚刚");
	}
 
	/*
	 * 对列表监听，标记已读
	 */
	@Override
	public void setListener() {
		msgListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 
				selectedPosition=position-1;
				 
				String msgSendRecordId=list.get(selectedPosition).getMsgSendRecordId();
				MsgReaded msgReaded=new MsgReaded();
				msgReaded.setMsgSendRecordId(msgSendRecordId);
				UploadServices.updateMsgReaded(MsgActivity.this, handler, msgReaded, 3);
			 
				
			}
		});
	}
 
 

	/*
	 * 初始化完成后查询
	 */
	@Override
	public void onAfterInit() {
		query("",0);
	}
	@Override
	public void query() {
		 
	}

	@Override
	public void freshUI() {
		 
	}

	@Override
	public void submit() {
		 
	}
 

	// 调用查询接口
	/* 数组状态码 (1显示toast、0更新查询ui)，0表示查询成功 */
	public void query(final String planSendTime, final int what) {

		CommonServices<MyUnReadMsgList> commonServices = new CommonServices<MyUnReadMsgList>(
				this) {
			@Override
			public WebConnectInfo getWebConnectInfo() {

				Map<String, Object> parame = new HashMap<String, Object>();

				if (xxApplication.getAcctInfoListVO() != null)
					parame.put("mobile", xxApplication.getPhoneNumber());//手机号
				
				parame.put("planSendTime", planSendTime+"");
 
				return new WebConnectInfo(WebConnectInfo.POST,
						new Content().URLQRYMYUNREADMSGLIST, null,
						XXApplication.gson.toJson(parame));
			}

			@Override
			public void onLoadSuccess(MyUnReadMsgList data) {
				if (data != null
						&& ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
					handler.obtainMessage(what, data).sendToTarget();
				} else if (data != null)
					handler.obtainMessage(1,
							data.getReturnMsg()).sendToTarget();
			}

			@Override
			public void onLoadFailure(String error) {
				handler.obtainMessage(1, error)
						.sendToTarget();

			}

			@Override
			public MyUnReadMsgList JsonToBean(String json)
					throws JsonSyntaxException, JsonParseException {
				return (MyUnReadMsgList) GsonUtils.getMutileBean(json,
						new TypeToken<MyUnReadMsgList>() {
						}.getType());
			}
		};
		commonServices.exeuce();
	}
	
	 
	/* 刷新界面 */
	private void refreshUI(MsgReaded msgReaded) {
		if(selectedPosition!=null){
			list.get(selectedPosition).setReadFlag("02");
			adapter.notifyDataSetChanged();
			selectedPosition=null;
		}
	}

	protected void refreshUI(MyUnReadMsgList resultInfo) {

		List<UnReadMsg> dataList = resultInfo.getQueryList();
		
		 
		if(dataList==null||dataList.size()==0){
			rl1.setVisibility(View.VISIBLE);
			msgListv.setVisibility(View.GONE);
		}else{
			rl1.setVisibility(View.GONE);
			msgListv.setVisibility(View.VISIBLE);
			list.clear();
			if (dataList != null && !dataList.isEmpty())
				list.addAll(dataList);
			adapter.notifyDataSetChanged();
			// 判断数据条数
			if (dataList.size() < 10)
				msgListv.setPullLoadEnable(false);
			else
				msgListv.setPullLoadEnable(true);
		}

		onLoad();
	}
	
	
	
	 
	protected void refreshUI2(MyUnReadMsgList resultInfo) {
		List<UnReadMsg> dataList = resultInfo.getQueryList();
		if (dataList != null && !dataList.isEmpty()) {
			list.addAll(dataList);
			adapter.notifyDataSetChanged();
		} else {
			msgListv.setPullLoadEnable(false);
			Toast.makeText(MsgActivity.this, "没有更多的数据了", Toast.LENGTH_SHORT).show();
		}
		onLoad();
	}

	@Override
	protected void onDestroy() {
		 
		super.onDestroy();
	}

}
