/*
 * Shows points transactions in a list, one row per record with operation name, creation time,
 * amount and a sign, reusing rows through a holder kept as the view tag.
 */
package com.selmenix.android_new_energy_car.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmenix.android_new_energy_car.domain.Record;
import com.ls.bs.android.xiex.R;

import java.util.List;

public class TransactionRecordAdapter extends BaseListAdapter<Record> {

	/**
	 * Keeps the constructor's context for inflating rows and for reading the green color resource.
	 */
	Context context;
	public TransactionRecordAdapter(Context context, List<Record> list) {
		super(context, list);
		this.context = context;
	}

	/**
	 * 积分显示
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_point_item, null);
			holder = new Holder();

			holder.pointTxt = (TextView) convertView
					.findViewById(R.id.add_point);
			holder.dateTxt = (TextView) convertView
					.findViewById(R.id.time);
			holder.typeTxt = (TextView) convertView
					.findViewById(R.id.order_type);
			holder.expType = (TextView) convertView
					.findViewById(R.id.in_exp_type);

			holder.unin = (TextView) convertView
					.findViewById(R.id.unin);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.typeTxt.setText(""+list.get(position).getOperateName());
		holder.dateTxt.setText(""+list.get(position).getTransactionCreateTime());
		holder.pointTxt.setText(""+list.get(position).getInExpAmount());
		// A type beginning with 01 is shown as a gain with a green plus sign; any other type is
		// shown as a loss with a red minus. Both branches set text and color, so a recycled row
		// takes on the current record's sign.
		if (list.get(position).getInExpType().startsWith("01")) {

			holder.expType.setText("+");
			holder.pointTxt.setTextColor(context.getResources().getColor(R.color.app_common_green));
			holder.expType.setTextColor(context.getResources().getColor(R.color.app_common_green));
		} else {
			holder.pointTxt.setTextColor(Color.RED);
			holder.expType.setTextColor(Color.RED);
			holder.expType.setText("-");
		}
		// The unit view is made visible on every bind.
		holder.unin.setVisibility(View.VISIBLE);
		return convertView;
	}

	private class Holder {
		public TextView typeTxt;
		public TextView dateTxt;
		public TextView pointTxt;
		public TextView expType;
		public TextView unin;
	}

}
