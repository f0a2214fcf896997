/*
 * Shows the details of one rental point chosen by the "colonyNo" intent extra: its name, its
 * distance from the device, its address, rating, comment count and a list of score entries. The
 * overridden setup hooks read the extra, set the layout, find the views, and bind an empty list to
 * its adapter. onAfterInit starts query() only when the extra is non-empty. query() posts the
 * number as JSON through an anonymous CommonServices subclass, whose callbacks pass results to
 * handler as message 0 (the bean) or message 1 (error text). handler then calls refreshUI or shows
 * an alert.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selmenix.android_new_energy_car.adapter.ScoreInfo;
import com.selmenix.android_new_energy_car.domain.DotDetailResultInfo;
import com.selmenix.android_new_energy_car.domain.ScoreAdapter;
import com.selmenix.android_new_energy_car.domain.WebConnectInfo;
import com.selmenix.android_new_energy_car.service.CommonServices;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.Content;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.util.GsonUtils;
import com.ls.bs.android.xiex.util.ReturnCodeUtil;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DotDetailActivity extends BaseFinalActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView dotNameTxt;

    private TextView lengthTxt;

    private TextView addressTxt;

    private RatingBar raringBar;

    private TextView commentNumTxt;

    private Button rentBtn;

    private LinearLayout goLilayout;

    private ListView msgListv;

    private ScoreAdapter adapter;

    /**
     * Shared by reference with adapter, so refreshUI changes it in place with clear and addAll
     * instead of assigning a new list, which the adapter would not see.
     */
    private List<ScoreInfo> list;

    /**
     * Key of the point to show. It is null when the caller passes no extra, and then no request is
     * made and the views keep their layout text.
     */
    private String colonyNo;

    /**
     * Last successful response stored by refreshUI. The local variable of the same name in handler
     * hides this field.
     */
    private DotDetailResultInfo resultInfo;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        colonyNo = getIntent().getStringExtra("colonyNo");

    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_dot_detail);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        dotNameTxt = (TextView) findViewById(R.id.dot_detail_name_txt);
        lengthTxt = (TextView) findViewById(R.id.dot_detail_length_txt);
        addressTxt = (TextView) findViewById(R.id.dot_detail_address_txt);
        raringBar = (RatingBar) findViewById(R.id.dot_detail_ratingbar);
        commentNumTxt = (TextView) findViewById(R.id.dot_detail_comment_num_txt);
        rentBtn = (Button) findViewById(R.id.dot_detail_rent_btn);
        goLilayout = (LinearLayout) findViewById(R.id.dot_detail_go_lilayout);
        msgListv = (ListView) findViewById(R.id.dot_detail_msg_listv);
    }

    @Override
    public void initData() {
        setTitle("租赁点详情");
        list = new ArrayList<ScoreInfo>();
        // The adapter is built over the same list instance that refreshUI later fills.
        adapter = new ScoreAdapter(this, list);
        msgListv.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        msgListv.setOnItemClickListener(this);
        rentBtn.setOnClickListener(this);
        goLilayout.setOnClickListener(this);
    }

    @Override
    public void onAfterInit() {
        if (Utils.isNotNull(colonyNo)) {
            query();
        }
    }

    @Override
    public void query() {
        CommonServices<DotDetailResultInfo> commonServices = new CommonServices<DotDetailResultInfo>(this) {

            @Override
            public WebConnectInfo getWebConnectInfo() {
                Map<String, Object> parame = new HashMap<String, Object>();
                parame.put("colonyNo", colonyNo);
                // The body is the one-entry map serialized with the application's shared Gson, so
                // a number N is sent as {"colonyNo":"N"} in a POST to the URL field read from a
                // new Content instance.
                return new WebConnectInfo(WebConnectInfo.POST, new Content().URLQRYCOLONYDETAIL, null, XXApplication.gson.toJson(parame));
            }

            @Override
            public void onLoadSuccess(DotDetailResultInfo data) {
                // Only a non-null bean with a success return code becomes message 0. A non-null
                // bean with another code sends its returnMsg as message 1. A null bean sends
                // nothing, so no alert appears and the screen stays unfilled.
                if (data != null && ReturnCodeUtil.isResultSuccess(data.getReturnCode())) {
                    handler.obtainMessage(0, data).sendToTarget();
                } else if (data != null) {
                    handler.obtainMessage(1, data.getReturnMsg()).sendToTarget();
                }
            }

            @Override
            public void onLoadFailure(String error) {
                // Failures arrive as plain text and take the same alert path as a server-side
                // error message.
                handler.obtainMessage(1, error).sendToTarget();
            }

            @Override
            public DotDetailResultInfo JsonToBean(String json) throws JsonSyntaxException, JsonParseException {
                // Converts the raw response into a DotDetailResultInfo through a TypeToken. Gson's
                // syntax and parse exceptions are declared so they pass out of this method instead
                // of being caught here.
                return (DotDetailResultInfo) GsonUtils.getMutileBean(json, new TypeToken<DotDetailResultInfo>() {
                }.getType());
            }
        };
        // The callbacks never touch views directly; they only post messages to handler, which
        // updates the screen.
        commonServices.exeuce();
    }

    @Override
    public void freshUI() {
    }

    @Override
    public void submit() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.dot_detail_rent_btn:
                break;
            case R.id.dot_detail_go_lilayout:
                break;
        }
        if (intent != null) {
            start_Activity(intent);
        }

    }

    /**
     * Message 0 carries a DotDetailResultInfo and message 1 carries a String, so each cast below
     * matches what onLoadSuccess and onLoadFailure post.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DotDetailResultInfo resultInfo = (DotDetailResultInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    break;
            }
        }
    };

    private void refreshUI(DotDetailResultInfo resultInfo) {
        this.resultInfo = resultInfo;
        // The server's return message is shown as a toast even on success, before the fields are
        // filled.
        Utils.showToast(resultInfo.getReturnMsg());
        dotNameTxt.setText(resultInfo.getColonyName());
        // Distance is shown only when XXApplication.location holds a fix and the point has both
        // coordinates. Otherwise lengthTxt keeps whatever text it had.
        if (XXApplication.location != null) {
            LatLng currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
            if (Utils.isNotNull(resultInfo.getRtLat()) && Utils.isNotNull(resultInfo.getRtLon())) {
                LatLng staLatLng = new LatLng(resultInfo.getRtLat(), resultInfo.getRtLon());
                // DistanceUtil gives meters, so dividing by 1000 gives kilometers. For example,
                // 2350 m becomes 2.35, which is formatted by Utils.FormatNum and suffixed with
                // "km".
                double length = DistanceUtil.getDistance(currentLatLng, staLatLng) / 1000;
                lengthTxt.setText(Utils.FormatNum(length) + "km");
            }
        }
        addressTxt.setText(resultInfo.getColonyAddr());
        // The score is halved for the bar, so a score of 7 shows 3.5 stars. A score of 0 shows an
        // empty bar.
        if (resultInfo.getSumEvaScore() == 0) {
            raringBar.setRating(0);
        } else {
            raringBar.setRating((float) (resultInfo.getSumEvaScore() / 2.0));
        }
        // Concatenating with "" turns the count into text before setText.
        commentNumTxt.setText("" + resultInfo.getEvaNumber());
        // Clearing first means a repeated load replaces the entries instead of adding to them. A
        // null or empty queryList3 leaves the list empty, and the notify below then shows nothing.
        list.clear();
        if (resultInfo.getQueryList3() != null && resultInfo.getQueryList3().isEmpty() == false) {
            list.addAll(resultInfo.getQueryList3());
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
