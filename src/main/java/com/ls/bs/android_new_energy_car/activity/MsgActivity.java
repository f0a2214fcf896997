package com.ls.bs.android_new_energy_car.activity;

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
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class MsgActivity extends BaseFinalActivity {

    private MsgAdapter adapter;

    private XListView msgListv;


    private List<UnReadMsg> list;

    private RelativeLayout rl1;


    @Override
    public void onBeforeInit(Bundle arg0) {

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_msg);

    }

    @Override
    public void initComponent(Bundle arg0) {
        msgListv = (XListView) findViewById(R.id.all_msg_listv);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
    }

    @Override
    public void initData() {
        setTitle("\u6d88\u606f");

        list = new ArrayList<UnReadMsg>();
        adapter = new MsgAdapter(MsgActivity.this, list);

        msgListv.setPullLoadEnable(true);
        msgListv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                getNew();
            }

            @Override
            public void onLoadMore() {
                // page by the send time of the last loaded message
                if (list.size() > 0) {
                    getMore(list.get(list.size() - 1).getPlanSendTime());
                }
            }
        });
        msgListv.setAdapter(adapter);

    }

    @Override
    public void setListener() {

        msgListv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view has a header row, so shift the position by one
                selectedPosition = position - 1;
                String MsgSendRecordId = list.get(selectedPosition).getMsgSendRecordId();
                MsgReaded msgReaded = new MsgReaded();
                msgReaded.setMsgSendRecordId(MsgSendRecordId);
                UploadServices.updateMsgReaded(MsgActivity.this, handler, msgReaded, 3);
            }
        });

    }

    @Override
    public void onAfterInit() {
        query("", 0);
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

    private Integer selectedPosition = null;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MyUnReadMsgList resultInfo = (MyUnReadMsgList) msg.obj;
                    refreshUI(resultInfo);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("\u63d0\u793a", message, null);
                    break;

                case 2:
                    MyUnReadMsgList resultInfo2 = (MyUnReadMsgList) msg.obj;
                    refreshUI2(resultInfo2);
                    break;
                case 3:
                    MsgReaded msgReaded = (MsgReaded) msg.obj;
                    refreshUI(msgReaded);

                    break;
            }
        }
    };


    public void query(final String planSendTime, final int what) {


        CommonServices<MyUnReadMsgList> commonServices = new CommonServices<MyUnReadMsgList>(MsgActivity.this) {

            @Override
            public WebConnectInfo getWebConnectInfo() {
                // 参数
                Map<String, Object> parame = new HashMap<String, Object>();
                if (MsgActivity.this.xxApplication.getAcctInfoListVO() != null) {
                    parame.put("mobile", MsgActivity.this.xxApplication.getPhoneNumber());
                }

                parame.put("planSendTime", planSendTime + "");
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYMYUNREADMSGLIST, null,
                        XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(MyUnReadMsgList data) {
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(what, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public MyUnReadMsgList JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                return (MyUnReadMsgList) GsonUtils.getMutileBean(json, new TypeToken<MyUnReadMsgList>() {
                }.getType());
            }
        };
        commonServices.exeuce();

    }

    private void getNew() {

        query("", 0);
    }

    private void getMore(String planSendTime) {

        query(planSendTime + "", 2);
    }

    private void onLoad() {
        msgListv.stopRefresh();
        msgListv.stopLoadMore();
        msgListv.setRefreshTime("\u521a\u521a");
    }


    private void refreshUI(MsgReaded msgReaded) {
        if (selectedPosition != null) {
            list.get(selectedPosition).setReadFlag("02");
            adapter.notifyDataSetChanged();
            selectedPosition = null;
        }
    }

    protected void refreshUI(MyUnReadMsgList resultInfo) {
        List<UnReadMsg> dataList = resultInfo.getQueryList();
        if (dataList == null || dataList.size() == 0) {
            rl1.setVisibility(View.VISIBLE);
            msgListv.setVisibility(View.GONE);
        } else {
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

    protected void refreshUI2(MyUnReadMsgList resultInfo) {

        List<UnReadMsg> dataList = resultInfo.getQueryList();
        if (dataList != null && !dataList.isEmpty()) {

            list.addAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            msgListv.setPullLoadEnable(false);
            Toast.makeText(this, "\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
        }
        onLoad();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
