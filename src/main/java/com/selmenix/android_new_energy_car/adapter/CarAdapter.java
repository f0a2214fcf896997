/*
 * Shows the user's private cars, one licence plate per row, reusing row views through a cached
 * Holder.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.CarInfo;
import com.ls.bs.android.xiex.R;

import java.util.List;

/**
 * 我的私家车列表：车牌号
 */
public class CarAdapter extends BaseListAdapter<CarInfo> {

	public CarAdapter(Context context, List<CarInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row view is inflated only when no recycled view is offered; otherwise the Holder
		// stored in its tag is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_car_item, null);
			holder = new Holder();
			holder.carNoTxt = (TextView) convertView
					.findViewById(R.id.item_car_car_no_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The plate is set on every bind, overwriting whatever a recycled row showed before.
		holder.carNoTxt.setText(list.get(position).getLicenseNo());
		return convertView;
	}

	private class Holder {
		public TextView carNoTxt;
	}

}
