/*
 * Shows a charge price table from a list of TimeListInfo passed through the intent. createIntent
 * stores the title and list under the keys that initView and initData read. initView copies the
 * list into getList, and initData copies that into viewList_kc, which backs the first list view
 * through ChargeAmtListAdapter. The second list view gets viewList_mc.
 */
package com.ls.bs.android.xiex.ui.tab3;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.TimeListInfo;
import com.selmenix.android_new_energy_car.widget.ListViewForSV;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.app.BaseAct;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：查看电价界面
 */

public class LookChargePriceActivity extends BaseAct{

	ListViewForSV  kcList,mcList;
    List<TimeListInfo> viewList_kc= new ArrayList<TimeListInfo>();
	List<TimeListInfo> viewList_mc= new ArrayList<TimeListInfo>();
	private ArrayList<TimeListInfo> getList = new ArrayList<>();

	@Override
	protected void initView() {
		super.initView();

		setContentView(R.layout.activity_look_price2);

		// The list is read back under "ext_list", the key that createIntent writes, and is cast to
		// ArrayList.
		ArrayList<TimeListInfo> arr =  (ArrayList<TimeListInfo>)getIntent().getSerializableExtra("ext_list");

		getList.addAll(arr);

		kcList =(ListViewForSV) findViewById(R.id.tab_kc);

		mcList =(ListViewForSV) findViewById(R.id.tab_mc);

	}

	@Override
	public void initData() {
		String title = getIntent().getStringExtra("ext_title");
		initTitleBar(title, "", null);

		// Each entry is copied in order, so the first table shows the rows in the order they were
		// passed.
		for (int i=0;i<getList.size();i++){
			viewList_kc.add(getList.get(i));
		}

		ChargeAmtListAdapter adapter1 = new ChargeAmtListAdapter();
		ChargeAmtListAdapter adapter2= new ChargeAmtListAdapter();

		adapter1.setList(viewList_kc);
		adapter2.setList(viewList_mc);

		kcList.setAdapter(adapter1);
		mcList.setAdapter(adapter2);

	}
	/**
	 * Intended launch path: the extras it puts are the ones this activity expects.
	 */
	public static Intent createIntent(Context context, String title, ArrayList<TimeListInfo> bundleIntent) {
		Intent intresult = new Intent(context,LookChargePriceActivity.class);
		intresult.putExtra("ext_title",title);
		intresult.putExtra("ext_list",bundleIntent);

		return intresult;
	}


	/**
	 * Each row shows a TimeListInfo's first three items as text and hides the right-hand arrow
	 * image.
	 */
	class ChargeAmtListAdapter extends BaseAdapter {

		private List<TimeListInfo> viewList = new ArrayList<TimeListInfo>();
		public void setList(List<TimeListInfo> viewList) {
			// Keeps the list reference it is given, so getCount and getView read the caller's list
			// directly.
			this.viewList = viewList;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing convertView.
			convertView = getLayoutInflater().inflate(R.layout.listview_item_charge_amt, null);


			TextView sj_tv = (TextView) convertView.findViewById(R.id.sj_tv);
			TextView df_tcv =(TextView) convertView.findViewById(R.id.df_tcv);
			TextView fwf_tv = (TextView)convertView.findViewById(R.id.fwf_tv);
			// Concatenating with "" turns each item value into display text.
			sj_tv.setText(""+viewList.get(position).getItem01());
			df_tcv.setText(""+viewList.get(position).getItem02());
			fwf_tv.setText(""+viewList.get(position).getItem03());

			((ImageView) convertView.findViewById(R.id.imvRight)).setVisibility(View.GONE);

			return convertView;
		}
	}
}
