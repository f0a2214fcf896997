/*
 * Lets the user pick a rental point, grouped by county, and returns it to the calling screen.
 * query() asks MapQueryService.nearbySearch for stationType "01" points in the city from the
 * "cityCode" extra. The search box makes the same call with a name filter and no city. Both pass
 * handler and code 0, and message 0 goes to refreshUI. refreshUI builds one tab TextView per
 * county in countyNameLilayout, highlights the first, and calls selectTab, which copies that
 * county's points into the list shared with the adapter. Tapping a point finishes with RESULT_OK
 * and extras "DotInfo" and "county". Clearing the search box reloads the whole city.
 */
package com.ls.bs.android_new_energy_car.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.NearDotAdapter;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.widget.TextViewFoctory;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DotsActivity extends BaseFinalActivity implements AdapterView.OnItemClickListener {

    private LinearLayout countyNameLilayout;

    private ListView msgListv;

    private NearDotAdapter adapter;

    /**
     * Backing list of the adapter. It is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<DotInfo> list;

    /**
     * County groups from the last response. Tab tags are indices into this list, and selectTab
     * reads it.
     */
    private List<CountyInfo> countyInfolist;

    /**
     * Tab currently highlighted. It is set to the first tab when the tabs are built and replaced
     * on every tab click, so the previous one can be reset.
     */
    private TextView currentTxt;

    private EditText searchEdit;

    /**
     * Replaced in onBeforeInit by the extra, which is null when absent. query() then sends "" +
     * null, that is the text "null".
     */
    private String cityCode = "";

    /**
     * County code of the shown tab, sent back with the chosen point. It is preset to the first
     * county in refreshUI and updated by selectTab.
     */
    private String county;

    @Override
    public void onBeforeInit(Bundle savedInstanceState) {
        cityCode = getIntent().getStringExtra("cityCode");
    }

    @Override
    public void setContentView() {
        setContainerView(R.layout.activity_select_dot);
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        countyNameLilayout = (LinearLayout) findViewById(R.id.dots_county_name_lilayout);
        msgListv = (ListView) findViewById(R.id.dots_msg_listv);
        searchEdit = (EditText) findViewById(R.id.search_edit);
    }

    @Override
    public void initData() {
        setTitle("租赁点");
        list = new ArrayList<DotInfo>();
        adapter = new NearDotAdapter(this, list);
        msgListv.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        msgListv.setOnItemClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's search action or to an Enter key event. event is null
                // for plain editor actions, so it is checked before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0); // 隐藏键盘
                    Map<String, Object> parame = new HashMap<String, Object>();
                    // Unlike query(), this request carries no city. An empty box adds no
                    // colonyName key, so only the station type is sent.
                    parame.put("stationType", "01");
                    if (Utils.isNotNull(searchEdit.getText().toString())) {
                        parame.put("colonyName", searchEdit.getText().toString());
                    }
                    MapQueryService.nearbySearch(DotsActivity.this, handler, 0, parame);
                    return true;
                }
                return false;
            }

        });
        // Watches edits so that emptying the box restores the full city listing.
        searchEdit.addTextChangedListener(textWatcher);

    }

    @Override
    public void onAfterInit() {
        query();
    }

    @Override
    public void query() {
        Map<String, Object> parame = new HashMap<String, Object>();
        parame.put("stationType", "01");
        parame.put("city", "" + cityCode);
        MapQueryService.nearbySearch(DotsActivity.this, handler, 0, parame);
    }

    @Override
    public void freshUI() {

    }

    @Override
    public void submit() {

    }

    @SuppressLint("HandlerLeak")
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

    /**
     * Rebuilds the screen from scratch: old tab views are removed and the point list is cleared
     * before anything is added. With counties, selectTab(0) refills the list and notifies the
     * adapter. Without any, only the notify runs, so an empty list is shown.
     */
    protected void refreshUI(NearDotResultInfo resultInfo) {

        countyInfolist = resultInfo.getQueryCountyList();
        countyNameLilayout.removeAllViews();
        list.clear();
        if (countyInfolist != null && countyInfolist.isEmpty() == false) {
            county = countyInfolist.get(0).getCounty();
            for (int i = 0; i < countyInfolist.size(); i++) {
                CountyInfo countyInfo = countyInfolist.get(i);
                TextView txt = TextViewFoctory.createTxtMenu(this);
                // The index is stored as the tab's tag (boxed as Integer) and read back by the
                // click handler to pick the county.
                txt.setTag(i);
                txt.setText(countyInfo.getCountyName());
                countyNameLilayout.addView(txt);
                txt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Resets the previous tab to white text with no background, then marks the
                        // clicked tab with a white background and red text. currentTxt is already
                        // set because the first tab is assigned while the tabs are built.
                        currentTxt.setTextColor(0xffffffff);
                        currentTxt.setBackgroundDrawable(null);

                        view.setBackgroundColor(0xffffffff);
                        ((TextView) view).setTextColor(getResources().getColor(R.color.app_common_red));

                        selectTab((Integer) view.getTag());
                        currentTxt = (TextView) view;

                    }
                });
                // The first tab is highlighted here to match the selectTab(0) call after the loop.
                if (i == 0) {
                    currentTxt = txt;
                    currentTxt.setBackgroundColor(getResources().getColor(R.color.app_common_white));
                    currentTxt.setTextColor(getResources().getColor(R.color.app_common_red));
                }
            }
            selectTab(0);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Negative indices or indices past countyInfolist are ignored. Otherwise the list is replaced
     * by that county's points and county is updated to match.
     */
    public void selectTab(int index) {
        if (index >= 0) {
            if (countyInfolist != null && index < countyInfolist.size()) {
                CountyInfo info = countyInfolist.get(index);
                county = info.getCounty();
                list.clear();
                list.addAll(info.getQueryList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The point is taken through the adapter, so it is the row that was tapped. county is sent
        // as "" + county, so a null county becomes the text "null".
        DotInfo dotInfo = (DotInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("DotInfo", dotInfo);
        intent.putExtra("county", "" + county);
        setResult(Activity.RESULT_OK, intent);
        finish_Activity();
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if ("".equals(s)) {
            }
            // Only a completely empty box triggers query() here. Any other edit waits for the
            // search action before a new request is made.
            if ("".equals(searchEdit.getText().toString())) {
                query();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
