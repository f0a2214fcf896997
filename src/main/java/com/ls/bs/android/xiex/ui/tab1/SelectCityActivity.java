/*
 * Shows a searchable list of cities and returns the one the user taps. initData builds the adapter
 * over arrList and runs an empty query at start. Each later edit of the search box asks QryService
 * for cities by name, and the handler replaces arrList with the reply and refreshes the list. When
 * the comeFrom extra is "TabDesktop", a tap also switches the app's current city and saves it to
 * shared preferences. Both paths finish with result code 3 and the city name and code as extras.
 */
package com.ls.bs.android.xiex.ui.tab1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.City;
import com.selmenix.android_new_energy_car.domain.CityInfo;
import com.selmenix.android_new_energy_car.service.QryService;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.adapter.AdapterGetView;
import com.ls.bs.android.xiex.adapter.ListAdapter;
import com.ls.bs.android.xiex.app.BaseAct;
import com.ls.bs.android.xiex.app.Navigation;
import com.ls.bs.android.xiex.util.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 城市选择：列出开通的城市（可按名称搜索）。
 * 从首页进入（comeFrom "TabDesktop"）时切换应用当前城市；否则以 resultCode 3 返回 city、cityCode
 */
public class SelectCityActivity extends BaseAct implements AdapterView.OnItemClickListener {

	private EditText searchEdit;// 城市搜索
	private ListView cityListv;
	private TextView emptyTxt;
	/**
	 * Backing list shared by the adapter and onItemClick. Only the handler changes its contents.
	 */
	private ArrayList<CityInfo> arrList = new ArrayList<CityInfo>();
	private ListAdapter<CityInfo> mAdapter;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				City city = (City) msg.obj;
				arrList.clear();
				if (city.getQuerycitylist() != null) {
					arrList.addAll(city.getQuerycitylist());
				}
				emptyTxt.setText(city.getReturnMsg());
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				String message = (String) msg.obj;
				showAlerDialog("提示", message, null);
				break;
			}
		};
	};

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.act_select_city);
		initTitleBar(getString(R.string.txt_title_left_city), "", null);

		searchEdit = (EditText) findViewById(R.id.select_city_search_edit);
		cityListv = (ListView) findViewById(R.id.select_city_listv);
		emptyTxt = (TextView) findViewById(R.id.select_city_empty_txt);
	}

	@Override
	protected void initData() {
		super.initData();
		mAdapter = new ListAdapter<CityInfo>(arrList, new AdapterGetView<CityInfo>() {
			@Override
			public View createView(CityInfo entry, View convertView, int position) {
				// Each call inflates a new row that shows only the area name.
				View view = LayoutInflater.from(SelectCityActivity.this).inflate(R.layout.adapter_select_city, null);
				TextView txtName = (TextView) view.findViewById(R.id.txtSelectCityName);
				txtName.setText(entry.getAreaName());
				return view;
			}
		});
		cityListv.setAdapter(mAdapter);
		// With the empty view set, the list shows emptyTxt in its place whenever arrList is empty.
		cityListv.setEmptyView(emptyTxt);
		cityListv.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit sends a new query with the trimmed text, so clearing the box lists
				// all cities again.
				query(s.toString().trim());
			}
		});
		// Initial load: an empty name asks for all cities.
		query("");
	}

	/**
	 * 按名称查询城市（"" 为全部）
	 */
	private void query(String cityName) {
		City city = new City();
		city.setCityName(cityName);
		// The handler expects the City reply as what 0 and an error text as what 1.
		QryService.citySearch(this, handler, city, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityInfo cityInfo = arrList.get(position);
		// Only when the screen was opened from the home tab does the choice change the app-wide
		// city. The name and code are saved under "city" and "cityCode" so they persist, and then
		// Navigation.sendChangeCity is called.
		if ("TabDesktop".equals(getIntent().getStringExtra(EXT_COMEFROM))) {
			// 切换应用当前城市
			xxApplication.setCity(cityInfo.getAreaName());
			xxApplication.setCityCode(cityInfo.getAreaCode());
			SharedPreferencesUtils.getInstent(this).setSP("city", xxApplication.getCity());
			SharedPreferencesUtils.getInstent(this).setSP("cityCode", xxApplication.getCityCode());
			toast(findString(R.string.txt_location_change, cityInfo.getAreaName()));
			Navigation.sendChangeCity(this);
		}
		Intent intent = new Intent();
		intent.putExtra("city", cityInfo.getAreaName());
		intent.putExtra("cityCode", cityInfo.getAreaCode());
		// Result code 3 is set on both paths, so callers check for 3 rather than RESULT_OK.
		setResult(3, intent);// 3：已选择城市
		finish();
	}

	/**
	 * Builds the launch intent, where comeFrom decides whether a selection also switches the
	 * current city.
	 */
	public static Intent createIntent(Context context, String comeFrom) {
		Intent intresult = new Intent(context, SelectCityActivity.class);
		intresult.putExtra(EXT_COMEFROM, comeFrom);
		return intresult;
	}
}
