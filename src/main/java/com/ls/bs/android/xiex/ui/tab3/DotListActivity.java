/*
 * Shows nearby stations for a city as a list grouped by county. A three-item horizontal menu picks
 * the station category, and each pick sends a query to MapQueryService. Every query passes handler
 * and what 0; handleMessage routes what 0 to refreshUI and what 1 to an alert dialog. refreshUI
 * rebuilds a row of county labels and selectTab copies the chosen county's dots into list. The
 * adapter was built on list, so list is always mutated in place and never replaced. whatIndex and
 * cityCode carry the current category and city into the re-query after a city is picked.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.adapter.NearDotAdapter;
import com.selmenix.android_new_energy_car.domain.CountyInfo;
import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.selmenix.android_new_energy_car.domain.NearDotResultInfo;
import com.selmenix.android_new_energy_car.service.MapQueryService;
import com.selmenix.android_new_energy_car.widget.MenuHorizontalScrollView;
import com.selmenix.android_new_energy_car.widget.TextViewFoctory;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.EventManager;
import com.ls.bs.android.xiex.common.XXApplication;
import com.ls.bs.android.xiex.ui.mine.LoginAct;
import com.ls.bs.android.xiex.ui.tab1.SelectCityActivity;
import com.ls.bs.android.xiex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DotListActivity extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
	private MenuHorizontalScrollView menHorizontalScrollView;
	private ImageButton previousImgb, nextImgb;
	private LinearLayout countyNameLilayout,tab_right;
	private ListView msgListv;
	private NearDotAdapter adapter;
	private List<DotInfo> list;
	private List<CountyInfo> countyInfolist;
	private TextView currentTxt;
	private String cityCode = "";
	private TextView select_city;
	/**
	 * Last chosen menu index (0, 1 or 2), so that a new city pick re-queries the same category.
	 */
	private int whatIndex = 0;
	private String city = "";


	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.activity_dot_list);
		// getStringExtra returns null when the extra is absent, which replaces the "" default.
		cityCode = getIntent().getStringExtra("cityCode");
		menHorizontalScrollView = (MenuHorizontalScrollView) findViewById(R.id.menu_horiscroview);
		previousImgb = (ImageButton) findViewById(R.id.previous_imgb);
		nextImgb = (ImageButton) findViewById(R.id.next_imgb);

		tab_right=(LinearLayout)findViewById(R.id.linMapView);
		countyNameLilayout = (LinearLayout) findViewById(R.id.dots_county_name_lilayout);
		msgListv = (ListView) findViewById(R.id.dots_msg_listv);
		select_city = (TextView) findViewById(R.id.select_city);

		initTitleBar(getString(R.string.title_charge_near), "", null);
	}

	@Override
	public void initData() {
		tab_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到充电图界面
				EventBus.getDefault().post(new EventManager.setTab(1));
				// The activity closes right after posting the tab event, so it does not stay on
				// the back stack.
				finish();
			}
		});

		// The list order fixes the index the menu reports: index 0 becomes code "01", 1 becomes
		// "02", and any other index becomes "03".
		List<String> tabItemInfoList = new ArrayList<String>();
		tabItemInfoList.add("租赁点");
		tabItemInfoList.add("充电桩");
		tabItemInfoList.add("集群");
		menHorizontalScrollView.initMenu(tabItemInfoList, previousImgb,
                nextImgb);
		list = new ArrayList<DotInfo>();
		adapter = new NearDotAdapter(this, list);
		msgListv.setAdapter(adapter);
		// String concatenation turns a missing "city" extra into the text "null" instead of
		// throwing.
		select_city.setText("" + getIntent().getStringExtra("city"));
		menHorizontalScrollView.setSelectTabMenuI(new MenuHorizontalScrollView.SelectTabMenuI() {
			
			@Override
			public void onSelectTabMenu(int index) {
				LogUtil.e("点击：" + index);
				if(index == 0) {
					whatIndex = 0;
					qry("01",cityCode);
				} else if(index == 1) {
					whatIndex = 1;
					qry("02",cityCode);
				} else {
					whatIndex = 2;
					qry("03",cityCode);
				}
			}
		});
		msgListv.setOnItemClickListener(this);
		select_city.setOnClickListener(this);

		// The first load goes through query(), not qry(), so it uses type "02", the application's
		// city and the device position, even though whatIndex starts at 0.
		query();
	}

	/**
	 * 查询经纬度的基站
	 */
	public void query() {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", "02");
		parame.put("city", xxApplication.getCity());
		// Coordinates are sent only when the static location is set; otherwise the request carries
		// only the type and the city.
		if (XXApplication.location != null) {
			parame.put("positionLon",
					String.valueOf(XXApplication.location.getLongitude()));
			parame.put("positionLat",
					String.valueOf(XXApplication.location.getLatitude()));
		}
		// Results come back through handler, where what 0 carries a NearDotResultInfo and what 1
		// carries an error string.
		MapQueryService.nearbySearch(DotListActivity.this, handler, 0, parame);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null user result info counts as not logged in, and the tap opens LoginAct instead of
		// the details screen.
		if(((XXApplication)getApplication()).getUserResultInfo() != null) {
			DotInfo dotInfo = (DotInfo) parent.getItemAtPosition(position);
			LogUtil.e(dotInfo.toString());
			String stationType = dotInfo.getStationType();
			// Tapping an item of any other station type does nothing.
			if ("02".equals(stationType)) {
				Intent it = new Intent(this, ChargePointDetailsActivity.class);
				it.putExtra("ID", dotInfo.getColonyNo());
				it.putExtra("距离", dotInfo.getLength());
				start_Activity(it);
			}
		} else {
			Intent it = new Intent(DotListActivity.this,LoginAct.class);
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
		// Old labels are removed first so that repeated responses do not stack duplicate county
		// rows.
		countyNameLilayout.removeAllViews();
		countyInfolist = resultInfo.getQueryCountyList();
		if (null != countyInfolist && !countyInfolist.isEmpty()) {
			for (int i = 0; i < countyInfolist.size(); i++) {
				CountyInfo countyInfo = countyInfolist.get(i);
				TextView txt = TextViewFoctory.createTxtMenu(this);
				// The tag stores the county's index in countyInfolist; the click listener reads it
				// back to pass to selectTab.
				txt.setTag(i);
				txt.setText(countyInfo.getCountyName());
				countyNameLilayout.addView(txt);
				txt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// currentTxt is always set by the time a label can be clicked, because the
						// i == 0 branch assigns it while the labels are built.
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
				
				// The first county starts highlighted, and the selectTab(0) call after the loop
				// loads its dots.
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
			// A null or empty county list empties the shown list rather than keeping the previous
			// city's dots.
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
			// The list is cleared in place because the adapter holds this same instance.
			list.clear();
			if (null != dotInfoList && !dotInfoList.isEmpty()) {
				list.addAll(dotInfoList);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.basefinal_home_btn) {
			finish();
		} else if (id == R.id.select_city) {
			Intent intent = new Intent(DotListActivity.this,
					SelectCityActivity.class);
			// Request code 0 is not checked in onActivityResult, which reacts only to resultCode
			// 3.
			startActivityForResult(intent, 0);
		}
	}

	private void qry(String stationType,String cityCode) {
		Map<String, Object> parame = new HashMap<String, Object>();
		parame.put("stationType", stationType);
		parame.put("city", cityCode);
		// Unlike query(), this sends no coordinates, only the type code and the city code.
		MapQueryService.nearbySearch(DotListActivity.this, handler, 0,
				parame);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == 3) {//选择完城市后再渲染数据
			// The result intent is dereferenced without a null check whenever resultCode is 3.
			String city = data.getStringExtra("city");
			String cityCode = data.getStringExtra("cityCode");
			select_city.setText("" + city);
			this.city = city;
			this.cityCode = cityCode;
			// Example: with whatIndex 1 and a non-null code, this runs qry("02", code). With a
			// null code, only the label text changes.
			if (this.cityCode != null) {
				if (whatIndex == 0) {
					qry("01",cityCode);
				} else if (whatIndex == 1){
					qry("02",cityCode);
				} else {
					qry("03",cityCode);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
