/*
 * Lists nearby charging stations grouped by county. Each query asks MapQueryService for type "02"
 * in either the application's city or the city picked through SelectCityActivity, and adds the
 * device position when it is known. The service answers through handler, which sends what 0 to
 * refreshUI and what 1 to an alert. refreshUI rebuilds the county labels in reverse order, and
 * selectTab fills list, which the adapter was built on, with the chosen county's dots, also
 * reversed. Tapping a type "02" item opens ChargePointDetailsActivity, and the map link closes the
 * screen.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.tab1.SelectCityActivity;
import com.ls.bs.android.xiex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：周边充电站
 */
public class NearChargeListAct extends BaseAct implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LinearLayout countyNameLilayout;
	private ListView msgListv;
	private NearDotAdapter adapter;
	private List<DotInfo> list;
	private List<CountyInfo> countyInfolist;
	private TextView currentTxt;
	private String cityCode = "";
	private TextView select_city;
	private LinearLayout linMapView;
	private int whatIndex = 0;
	/**
	 * An empty string means no city has been picked yet; onActivityResult sets it to the picked
	 * city's name.
	 */
	private String city = "";

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_dot_list);
		cityCode = getIntent().getStringExtra("cityCode");
		countyNameLilayout = (LinearLayout) findViewById(R.id.dots_county_name_lilayout);
		msgListv = (ListView) findViewById(R.id.dots_msg_listv);
		select_city = (TextView) findViewById(R.id.select_city);
		linMapView = (LinearLayout) findViewById(R.id.linMapView);

		initTitleBar(getString(R.string.title_charge_near), 0, null);

	}

	@Override
	public void initData() {
		list = new ArrayList<>();
		adapter = new NearDotAdapter(this, list);
		msgListv.setAdapter(adapter);
		select_city.setText("" + getIntent().getStringExtra("city"));
		msgListv.setOnItemClickListener(this);
		select_city.setOnClickListener(this);
		linMapView.setOnClickListener(this);
		query();
	}

	/**
	 * 查询经纬度的基站
	 */
	public void query() {
		Map<String, Object> parame = new HashMap<>();
		parame.put("stationType", "02");
		// Example: before any pick, city is "" and the application's city is sent; after picking,
		// the chosen name is sent.
		parame.put("city", "".equals(city) ? xxApplication.getCity() : city);
		if (XXApplication.location != null) {
			parame.put("positionLon",
					String.valueOf(XXApplication.location.getLongitude()));
			parame.put("positionLat",
					String.valueOf(XXApplication.location.getLatitude()));
		}
		MapQueryService.nearbySearch(NearChargeListAct.this, handler, 0, parame);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items are opened without a login check; only station type "02" leads anywhere.
		DotInfo dotInfo = (DotInfo) parent.getItemAtPosition(position);
		LogUtil.e(dotInfo.toString());
		String stationType = dotInfo.getStationType();
		if ("02".equals(stationType)) {
			Intent it = new Intent(this, ChargePointDetailsActivity.class);
			it.putExtra("ID", dotInfo.getColonyNo());
			it.putExtra("距离", dotInfo.getLength());
			start_Activity(it);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			NearDotResultInfo resultInfo;
			switch (msg.what) {
			case 0:
				resultInfo = (NearDotResultInfo)msg.obj;
				refreshUI(resultInfo);
				break;
			case 1:
				String message = (String)msg.obj;
				showAlerDialog("提示", message, null);
				break;
			default:
				break;
			}
		}
	};

	protected void refreshUI(NearDotResultInfo resultInfo) {
		// Old labels are removed first so that repeated queries do not stack duplicate county
		// rows.
		countyNameLilayout.removeAllViews();
		countyInfolist = resultInfo.getQueryCountyList();
		if (null != countyInfolist && !countyInfolist.isEmpty()) {
			// Labels are added last-to-first, so three counties appear as indices 2, 1, 0. Each
			// label's tag keeps its original index, so a tap still selects the right county.
			for (int i = countyInfolist.size() - 1; i >= 0; i--) {
				CountyInfo countyInfo = countyInfolist.get(i);
				TextView txt = TextViewFoctory.createTxtMenu(this);
				txt.setTag(i);
				txt.setText(countyInfo.getCountyName());
				countyNameLilayout.addView(txt);
				txt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						currentTxt.setTextColor(getResources().getColor(
								R.color.app_common_white));
						currentTxt.setBackgroundDrawable(null);
						view.setBackgroundColor(getResources().getColor(
								R.color.app_common_white));
						((TextView) view)
								.setTextColor(getResources().getColor(
										R.color.app_common_red));
						selectTab((Integer) view.getTag());
						currentTxt = (TextView) view;
					}
				});

				// Index 0 is added last, so the highlighted default label is the final one in the
				// row, and selectTab(0) loads that county.
				if (i == 0) {
					currentTxt = txt;
					currentTxt.setBackgroundColor(getResources().getColor(
							R.color.app_common_white));
					currentTxt.setTextColor(getResources().getColor(
							R.color.app_common_red));
				}
			}
			selectTab(0);
		} else {
			// A null or empty county list clears the shown dots.
			list.clear();
			adapter.notifyDataSetChanged();
		}
	}

	public void selectTab(int index) {
		// An out-of-range index or a missing county list leaves the shown list unchanged.
		if (index >= 0 && null != countyInfolist
				&& index < countyInfolist.size()) {
			CountyInfo countyInfo = countyInfolist.get(index);
			List<DotInfo> dotInfoList = countyInfo.getQueryList();
			list.clear();
			if (null != dotInfoList && !dotInfoList.isEmpty()) {
				// Dots are copied in reverse order, so [a, b, c] is shown as c, b, a. Each address
				// is also logged at error level under tag "bs".
				for (int j = dotInfoList.size() - 1; j >= 0; j--) {
					list.add(dotInfoList.get(j));
					Log.e("bs","ColonyAddr : " + dotInfoList.get(j).getColonyAddr());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		 if (id == R.id.select_city) {
			Intent intent = new Intent(NearChargeListAct.this,
					SelectCityActivity.class);
			// The reply is handled in onActivityResult, which checks only for resultCode 3.
			startActivityForResult(intent, 0);
		} else if(id == R.id.linMapView) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == 3) {//选择完城市后再渲染数据
			// Only the city name is taken from the result; cityCode is not updated. query() then
			// sends the new name.
			city = data.getStringExtra("city");
			select_city.setText("" + city);
			query();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
