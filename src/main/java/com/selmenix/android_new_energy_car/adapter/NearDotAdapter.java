/*
 * Fills each row of a list of DotInfo items with the item's name, address and distance. getView
 * reuses a recycled row when one is passed in and keeps the three TextView lookups in a Holder
 * stored as the row's tag, so the lookups run once per inflated row. The list and context it reads
 * come from BaseListAdapter.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.DotInfo;
import com.ls.bs.android.xiex.R;
import com.ls.bs.android.xiex.util.StringUtil;

import java.util.List;

/**
 * 网点列表（充电点、租赁点、集群点）：名称、地址、距离
 */
public class NearDotAdapter extends BaseListAdapter<DotInfo> {

	public NearDotAdapter(Context context, List<DotInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_near_dot_item, null);
			holder = new Holder();
			holder.nameTxt = (TextView) convertView
					.findViewById(R.id.item_near_dot_name_txt);
			holder.addressTxt = (TextView) convertView
					.findViewById(R.id.item_near_dot_address_txt);
			holder.lengthTxt = (TextView) convertView
					.findViewById(R.id.item_near_dot_length_txt);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		DotInfo dotInfo = list.get(position);
		holder.nameTxt.setText(dotInfo.getColonyName());
		holder.addressTxt.setText("地址：" + dotInfo.getColonyAddr());
		// 距离（km），无距离时不显示
		if (StringUtil.isEmpty(dotInfo.getLength())) {
			holder.lengthTxt.setText("");
		} else {
			holder.lengthTxt.setText(dotInfo.getLength() + "km");
		}
		return convertView;
	}

	private class Holder {
		public TextView nameTxt;
		public TextView addressTxt;
		public TextView lengthTxt;
	}

}
