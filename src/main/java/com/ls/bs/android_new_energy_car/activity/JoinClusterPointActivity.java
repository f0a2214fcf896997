/*
 * Lists cluster points (stationType "03") for a city, grouped into county tabs, with a city picker
 * and a home button. The layout is inflated by hand in setContentView, and most child views are
 * then found through that root. onAfterInit queries with the application's stored city code or an
 * empty one. Picking a city in SelectCityActivity (result code 3) updates the label and queries
 * again. Message 0 on handler goes to refreshUI, which builds the tabs and fills the adapter's
 * list through selectTab; message 1 shows an alert. The home button, relabelled, finishes every
 * tracked activity except the first.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selmenix.android_new_energy_car.adapter.NearDotAdapter;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.widget.TextViewFoctory;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.tab1.SelectCityActivity;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinClusterPointActivity extends BaseFinalActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Root of the inflated layout. setContentView must assign it before initComponent looks up
     * views through it.
     */
    View view = null;
    private LinearLayout countyNameLilayout;

    private ListView msgListv;
    private NearDotAdapter adapter;

    private List<DotInfo> list;

    private List<CountyInfo> countyInfolist;

    private TextView currentTxt;

    private ImageButton previousImgb;

    private ImageButton nextImgb;

    private TextView select_city;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void setContentView() {
        view = getLayoutInflater().inflate(R.layout.activity_dot_list,null);
        setContainerView(view);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        previousImgb = (ImageButton) view.findViewById(R.id.previous_imgb);
        nextImgb = (ImageButton) view.findViewById(R.id.next_imgb);
        countyNameLilayout = (LinearLayout) view.findViewById(R.id.dots_county_name_lilayout);
        msgListv = (ListView) view.findViewById(R.id.dots_msg_listv);
        select_city = (TextView) findViewById(R.id.select_city);
    }

    @Override
    public void initData() {
        setTitle("加入集群点");
        // The base class's home button is reused as a text button labelled with the map caption.
        // Its click is handled in onClick under basefinal_home_btn.
        getHomeBtn().setVisibility(View.VISIBLE);
        getHomeBtn().setText("地图");
        getHomeBtn().setBackgroundDrawable(null);
        List<String> mGroupName = new ArrayList<String>();
        mGroupName.add("集群");
        list = new ArrayList<DotInfo>();
        adapter = new NearDotAdapter(this, list);
        msgListv.setAdapter(adapter);
        String city = xxApplication.getCity();
        // A null or empty stored city shows the prompt text instead of a name.
        if (city != null && !city.equals("")) {
            select_city.setText("" + city);
        } else {
            select_city.setText("请选择城市");
        }
    }

    @Override
    public void setListener() {
        msgListv.setOnItemClickListener(this);
        getHomeBtn().setOnClickListener(this);
        select_city.setOnClickListener(this);
    }

    @Override
    public void onAfterInit() {
        String cityCode = xxApplication.getCityCode();
        // Null and empty codes both end in qry(""), so the first request always has a city key,
        // possibly empty.
        if (cityCode != null && !cityCode.equals("")) {
            qry(cityCode);
        } else {
            qry("");
        }
    }

    @Override
    public void query() {
        // Unlike qry, this request has no city key at all.
        Map<String, Object> parame = new HashMap<String, Object>();
        parame.put("stationType", "03");
        MapQueryService.nearbySearch(JoinClusterPointActivity.this, handler, 0, parame);
    }
    private void qry(String cityCode) {
        Map<String, Object> parame = new HashMap<String, Object>();
        parame.put("stationType", "03");
        parame.put("city", cityCode);
        MapQueryService.nearbySearch(JoinClusterPointActivity.this, handler, 0, parame);
    }

    @Override
    public void freshUI() {

    }

    @Override
    public void submit() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LatLng currentLatLng = null;
        if (XXApplication.location != null) {
            currentLatLng = new LatLng(XXApplication.location.getLatitude(), XXApplication.location.getLongitude());
        }
        // Both coordinates and a device fix are needed. The distance in meters is divided by 1000,
        // so 1500 m is formatted as 1.5 plus "km". The point is taken from list by position, which
        // matches the adapter's rows because both share the same list.
        if (XXApplication.location != null && Utils.isNotNull(list.get(position).getRtLat()) && Utils.isNotNull(list.get(position).getRtLon())) {
            LatLng staLatLng = new LatLng(list.get(position).getRtLat(), list.get(position).getRtLon());
            double length = DistanceUtil.getDistance(currentLatLng, staLatLng) / 1000;
            String distance = Utils.FormatNum(length) + "km";
        }
    }

    /**
     * Message 0 carries a NearDotResultInfo and message 1 carries alert text, following the same
     * protocol as DotsActivity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    NearDotResultInfo resultInfo = (NearDotResultInfo) msg.obj;
                    refreshUI(resultInfo);
                    break;
                case 1:
                    String message = (String) msg.obj;
                    showAlerDialog("提示", message, null);
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.basefinal_home_btn:
            if(XXApplication.activities != null){
                // Walks the tracked activities from the newest to the oldest, including this one,
                // and finishes each except index 0, so the first activity is left open.
                for (int i = XXApplication.activities.size()-1; i >= 0 ;i--) {
                    Activity activity = XXApplication.activities.get(i);
                    // The else belongs to the inner if. For every index except 0, a
                    // BaseFinalActivity is closed with finish_Activity and any other activity with
                    // finish(). Index 0 is skipped entirely.
                    if(i != 0)  if (activity instanceof BaseFinalActivity) ((BaseFinalActivity) activity).finish_Activity(); else activity.finish();
                }
            }
            break;
        case R.id.select_city:
            Intent intent = new Intent(this, SelectCityActivity.class);
            // Request code 0 is not checked later. onActivityResult reacts only to result code 3.
            startActivityForResult(intent, 0);
            break;
        }
    }
    /**
     * Out-of-range indices are ignored. Unlike DotsActivity, this version does not record the
     * selected county.
     */
    public void selectTab(int index) {
        if (index >= 0) {
            if (countyInfolist != null && index < countyInfolist.size()) {
                CountyInfo info = countyInfolist.get(index);
                list.clear();
                list.addAll(info.getQueryList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tabs are rebuilt each time. A null or empty county list clears the points explicitly, so
     * points from an earlier city do not stay on screen.
     */
    protected void refreshUI(NearDotResultInfo resultInfo) {
        countyNameLilayout.removeAllViews();
        countyInfolist = resultInfo.getQueryCountyList();
        if (countyInfolist != null && !countyInfolist.isEmpty()) {
            for (int i = 0; i < countyInfolist.size(); i++) {
                CountyInfo countyInfo = countyInfolist.get(i);
                TextView txt = TextViewFoctory.createTxtMenu(this);
                txt.setTag(i);
                txt.setText(countyInfo.getCountyName());
                countyNameLilayout.addView(txt);
                txt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Resets the previous tab, then highlights the clicked tab with a white
                        // background and red text. currentTxt is already set because the first tab
                        // is assigned while the tabs are built.
                        currentTxt.setTextColor(getResources().getColor(R.color.app_common_white));
                        currentTxt.setBackgroundDrawable(null);

                        view.setBackgroundColor(getResources().getColor(R.color.app_common_white));
                        ((TextView) view).setTextColor(getResources().getColor(R.color.app_common_red));
                        

                        selectTab((Integer) view.getTag());
                        currentTxt = (TextView) view;

                    }
                });
                // The first tab is highlighted to match the selectTab(0) call after the loop.
                if (i == 0) {
                    currentTxt = txt;
                    currentTxt.setBackgroundColor(getResources().getColor(R.color.app_common_white));
                    currentTxt.setTextColor(getResources().getColor(R.color.app_common_red));
                }
            }
            selectTab(0);
        } else {
        	list.clear();
        	adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Last city name and code returned by SelectCityActivity. They are separate from the
     * application-level values used in initData and onAfterInit.
     */
    private String city ="";
        private String cityCode="";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Only result code 3 is handled, and only then is data read. Any other result leaves the
        // label and the list unchanged.
        if (resultCode == 3) {
            city = data.getStringExtra("city");
            cityCode = data.getStringExtra("cityCode");
            select_city.setText("" + city);
            qry(cityCode);
        }
        // The base class handling runs after the city has been applied.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
